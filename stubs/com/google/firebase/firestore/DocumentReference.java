// Stand-in for Firebase Firestore (not on Maven Central): one document of a collection, by id.
// set() replaces all of the document's fields with the model's.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Task<Void> set(Object data) {
        final Map<String, Object> fields = BeanMapper.toMap(data);
        return FirebaseFirestore.run(() -> {
            firestore.write(collectionPath, id, fields);
            return null;
        });
    }

    public Task<Void> delete() {
        return FirebaseFirestore.run(() -> {
            firestore.remove(collectionPath, id);
            return null;
        });
    }

    public Task<DocumentSnapshot> get() {
        return get(Source.DEFAULT);
    }

    public Task<DocumentSnapshot> get(Source source) {
        return FirebaseFirestore.run(() -> new DocumentSnapshot(id, firestore.read(collectionPath, id)));
    }
}
