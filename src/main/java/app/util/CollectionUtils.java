/*
 * Null-tolerant emptiness checks on collections and a helper that copies varargs into a new list.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    private static final String TAG = Logger.getTag(CollectionUtils.class);

    private CollectionUtils() {
        // do nothing
    }

    /**
     * Null counts as empty, so isEmpty(null) is true and isNotEmpty(null) is false.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && collection.size() > 0;
    }

    /**
     * Returns a new resizable ArrayList that can be added to and removed from; a null array
     * argument throws on objects.length.
     */
    public static <T> List<T> asList(T... objects) {
        List<T> list = new ArrayList<>(objects.length);
        for (T object : objects) {
            list.add(object);
        }
        return list;
    }

}
