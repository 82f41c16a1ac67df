// Stand-in for Firebase Firestore (not on Maven Central): turns models into stored field maps and
// back. A model's properties are its public getters (getX, and isX for booleans) and setters (setX),
// minus those marked @Exclude; nested models become maps, lists stay lists, whole numbers are stored
// as Long, fractions as Double, dates as Date, enums by name.
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Converts models to nested maps of stored values for writes, and stored maps back into models for
 * reads. toMap and toValue walk the getters, while toObject and fromValue walk the setters and
 * then the fields of properties that have only a getter.
 */
final class BeanMapper {

    private BeanMapper() {}

    /** The fields to store for a model (or a map of fields). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toMap(Object bean) {
        if (bean instanceof Map) {
            return (Map<String, Object>) toValue(bean);
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        // Only getters count here. The Firestore SDK also maps public fields, so a public field
        // with no getter is stored there but not here.
        for (Method method : bean.getClass().getMethods()) {
            String property = getterProperty(method);
            if (property != null && !isExcluded(bean.getClass(), method, property)) {
                try {
                    fields.put(property, toValue(method.invoke(bean)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Cannot read " + property + " of " + bean.getClass().getName(), e);
                }
            }
        }
        return fields;
    }

    /** A value as stored. */
    static Object toValue(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Character || value instanceof Enum) {
            // Characters are stored as strings here, whereas the Firestore SDK rejects Character
            // values.
            return value.toString();
        }
        if (value instanceof Date) {
            // Dates stay Date here. The Firestore SDK stores them as Timestamp, which a raw get()
            // of the field then returns.
            return new Date(((Date) value).getTime());
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys that are not strings are turned into strings here, whereas the Firestore
                // SDK rejects maps whose keys are not strings.
                map.put(String.valueOf(entry.getKey()), toValue(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(toValue(item));
            }
            return list;
        }
        return toMap(value);
    }

    /** A model of the given class built with its no-argument constructor and its setters. */
    static <T> T toObject(Map<String, Object> fields, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            Set<String> done = new HashSet<>();
            for (Method method : type.getMethods()) {
                String property = setterProperty(method);
                if (property != null && fields.containsKey(property) && !done.contains(property)
                        && !isExcluded(type, method, property)) {
                    Object value = fromValue(fields.get(property), method.getGenericParameterTypes()[0]);
                    if (value != null || !method.getParameterTypes()[0].isPrimitive()) {
                        method.invoke(bean, value);
                    }
                    done.add(property);
                }
            }
            // Like the real mapper, a property with a getter but no setter is set through its field.
            for (Method method : type.getMethods()) {
                String property = getterProperty(method);
                if (property != null && fields.containsKey(property) && done.add(property)) {
                    for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                        try {
                            Field field = c.getDeclaredField(property);
                            if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(Exclude.class)) {
                                Object value = fromValue(fields.get(property), field.getGenericType());
                                if (value != null || !field.getType().isPrimitive()) {
                                    field.setAccessible(true);
                                    field.set(bean, value);
                                }
                            }
                            break;
                        } catch (NoSuchFieldException e) {
                            // look in the superclass
                        }
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot map a document to " + type.getName(), e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object fromValue(Object value, Type type) {
        if (value == null) {
            return null;
        }
        Class<?> raw = rawClass(type);
        if (raw == Object.class) {
            return value;
        }
        if (raw == String.class) {
            return value.toString();
        }
        if (raw == boolean.class || raw == Boolean.class) {
            return value;
        }
        if (raw == int.class || raw == Integer.class) {
            return ((Number) value).intValue();
        }
        if (raw == long.class || raw == Long.class) {
            return ((Number) value).longValue();
        }
        if (raw == double.class || raw == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (raw == float.class || raw == Float.class) {
            return ((Number) value).floatValue();
        }
        if (raw == short.class || raw == Short.class) {
            return ((Number) value).shortValue();
        }
        if (raw == Date.class) {
            return value instanceof Date ? new Date(((Date) value).getTime()) : new Date(((Number) value).longValue());
        }
        if (raw.isEnum()) {
            return Enum.valueOf((Class<Enum>) raw, value.toString());
        }
        if (Collection.class.isAssignableFrom(raw)) {
            Type itemType = typeArgument(type, 0);
            // Any collection type that ArrayList cannot fill gets a HashSet here, whereas the
            // Firestore SDK reads back only lists and rejects other collection types.
            Collection<Object> items = raw.isAssignableFrom(ArrayList.class) ? new ArrayList<>() : new HashSet<>();
            for (Object item : (Collection<?>) value) {
                items.add(fromValue(item, itemType));
            }
            return items;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Type valueType = typeArgument(type, 1);
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                map.put(entry.getKey(), fromValue(entry.getValue(), valueType));
            }
            return map;
        }
        return toObject((Map<String, Object>) value, raw);
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof WildcardType) {
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[index] : Object.class;
    }

    private static String getterProperty(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                || method.getDeclaringClass() == Object.class) {
            return null;
        }
        String name = method.getName();
        Class<?> returnType = method.getReturnType();
        if (name.startsWith("get") && name.length() > 3 && returnType != void.class) {
            return decapitalize(name.substring(3));
        }
        if (name.startsWith("is") && name.length() > 2 && (returnType == boolean.class || returnType == Boolean.class)) {
            return decapitalize(name.substring(2));
        }
        return null;
    }

    private static String setterProperty(Method method) {
        String name = method.getName();
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 1
                || !name.startsWith("set") || name.length() <= 3) {
            return null;
        }
        return decapitalize(name.substring(3));
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    /** @Exclude on the method itself or on a field of the property's name. */
    private static boolean isExcluded(Class<?> type, Method method, String property) {
        if (method.isAnnotationPresent(Exclude.class)) {
            return true;
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(property);
                return field.isAnnotationPresent(Exclude.class);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return false;
    }
}
