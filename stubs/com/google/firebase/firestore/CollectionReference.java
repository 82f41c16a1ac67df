// Stand-in for Firebase Firestore (not on Maven Central): a collection, queried as a whole or by
// document id; add() stores a model under a newly generated id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;
import java.util.Map;

public class CollectionReference extends Query {

    private static final String ID_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    CollectionReference(FirebaseFirestore firestore, String collectionPath) {
        super(firestore, collectionPath);
    }

    /** A reference with a new random 20-character id. */
    private DocumentReference document() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARACTERS.charAt(RANDOM.nextInt(ID_CHARACTERS.length())));
        }
        return document(id.toString());
    }

    public DocumentReference document(String id) {
        return new DocumentReference(firestore, collectionPath, id);
    }

    public Task<DocumentReference> add(Object data) {
        final DocumentReference reference = document();
        final Map<String, Object> fields = BeanMapper.toMap(data);
        return FirebaseFirestore.run(() -> {
            firestore.write(collectionPath, reference.getId(), fields);
            return reference;
        });
    }
}
