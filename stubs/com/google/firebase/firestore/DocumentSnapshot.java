// Stand-in for Firebase Firestore (not on Maven Central): the fields of one document as read, or
// none when the document does not exist.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final String id;
    final Map<String, Object> fields;

    DocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    public String getId() {
        return id;
    }

    /** The document as a model of the given class, or null when the document does not exist. */
    public <T> T toObject(Class<T> valueType) {
        return fields != null ? BeanMapper.toObject(fields, valueType) : null;
    }

    /** The value of a field (a dotted path reaches into nested maps), or null when absent. */
    public Object get(String field) {
        Object value = fields != null ? Query.valueAt(fields, field) : null;
        return value == Query.MISSING ? null : value;
    }
}
