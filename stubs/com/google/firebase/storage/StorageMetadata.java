// Stand-in for Firebase Storage (not on Maven Central): what is known of a stored file; here only
// where it is stored.
package com.google.firebase.storage;

public class StorageMetadata {

    private final StorageReference reference;

    StorageMetadata(StorageReference reference) {
        this.reference = reference;
    }

    public StorageReference getReference() {
        return reference;
    }
}
