// Stand-in for Firebase Firestore (not on Maven Central): a read of one collection, narrowed by
// equality filters and sorted by fields. A field name may be a dotted path into nested maps.
// Without orderBy, documents come in document id order; orderBy leaves out documents lacking the
// field, as Firestore does. Each call returns a new Query.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds a query that never changes, because each call copies its filter and order lists into a
 * new Query. When get() runs, it filters the collection's documents and sorts them with a
 * Firestore-like order of values.
 */
public class Query {

    static final Object MISSING = new Object();

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<String> filterFields;
    private final List<List<Object>> filterValues;
    private final List<String> orderFields;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<String> filterFields,
                  List<List<Object>> filterValues, List<String> orderFields) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filterFields = filterFields;
        this.filterValues = filterValues;
        this.orderFields = orderFields;
    }

    public Query whereEqualTo(String field, Object value) {
        return whereIn(field, Collections.singletonList(value));
    }

    /** Keeps the documents whose field equals one of the values. */
    public Query whereIn(String field, List<? extends Object> values) {
        // The Firestore SDK rejects an empty value list for an in filter, but this accepts any
        // list, and an empty one simply matches no document.
        Query query = copy();
        query.filterFields.add(field);
        List<Object> stored = new ArrayList<>();
        for (Object value : values) {
            stored.add(BeanMapper.toValue(value));
        }
        query.filterValues.add(stored);
        return query;
    }

    public Query orderBy(String field) {
        Query query = copy();
        query.orderFields.add(field);
        return query;
    }

    public Task<QuerySnapshot> get() {
        return get(Source.DEFAULT);
    }

    public Task<QuerySnapshot> get(Source source) {
        return FirebaseFirestore.run(() -> new QuerySnapshot(run()));
    }

    private Query copy() {
        return new Query(firestore, collectionPath, new ArrayList<>(filterFields),
                new ArrayList<>(filterValues), new ArrayList<>(orderFields));
    }

    private List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> documents = firestore.documents(collectionPath);
        for (Iterator<QueryDocumentSnapshot> it = documents.iterator(); it.hasNext(); ) {
            if (!matches(it.next().fields)) {
                it.remove();
            }
        }
        if (!orderFields.isEmpty()) {
            Collections.sort(documents, (d1, d2) -> {
                for (String field : orderFields) {
                    int result = compare(valueAt(d1.fields, field), valueAt(d2.fields, field));
                    if (result != 0) {
                        return result;
                    }
                }
                return 0;
            });
        }
        return documents;
    }

    private boolean matches(Map<String, Object> fields) {
        for (int i = 0; i < filterFields.size(); i++) {
            Object value = valueAt(fields, filterFields.get(i));
            if (value == MISSING || !containsEqual(filterValues.get(i), value)) {
                return false;
            }
        }
        for (String field : orderFields) {
            if (valueAt(fields, field) == MISSING) {
                return false;
            }
        }
        return true;
    }

    private static boolean containsEqual(List<Object> candidates, Object value) {
        for (Object candidate : candidates) {
            if (compare(value, candidate) == 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static Object valueAt(Map<String, Object> fields, String path) {
        Object value = fields;
        for (String name : path.split("\\.")) {
            if (!(value instanceof Map) || !((Map<String, Object>) value).containsKey(name)) {
                return MISSING;
            }
            value = ((Map<String, Object>) value).get(name);
        }
        return value;
    }

    /** Firestore's order of kinds (null, booleans, numbers and dates, strings, others), then values. */
    private static int compare(Object a, Object b) {
        int result = Integer.compare(rank(a), rank(b));
        if (result != 0 || a == null) {
            return result;
        }
        if (a instanceof Boolean) {
            return ((Boolean) a).compareTo((Boolean) b);
        }
        // Dates and numbers share rank 2 here and compare by milliseconds against number values,
        // whereas Firestore sorts every date after every number.
        if (rank(a) == 2) {
            return Double.compare(number(a), number(b));
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return a.equals(b) ? 0 : a.toString().compareTo(b.toString());
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number || value instanceof Date) {
            return 2;
        }
        return value instanceof String ? 3 : 4;
    }

    private static double number(Object value) {
        return value instanceof Date ? ((Date) value).getTime() : ((Number) value).doubleValue();
    }
}
