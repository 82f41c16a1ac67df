// Stand-in for Firebase Storage (not on Maven Central): files are kept in a folder of this machine,
// the system property "storage.dir" (default: <java.io.tmpdir>/storage-stand-in), each under its
// reference's path.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private final File root;

    private FirebaseStorage() {
        root = new File(System.getProperty("storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "storage-stand-in").getPath()));
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(root, "");
    }
}
