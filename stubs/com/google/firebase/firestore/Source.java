// Stand-in for Firebase Firestore (not on Maven Central): where a read is answered from. The
// in-memory stand-in has one copy of the data, so every source reads the same documents.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    CACHE,
    SERVER
}
