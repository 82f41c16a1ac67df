// Stand-in for Firebase Authentication (not on Maven Central): the signed-in user; an anonymous
// user has no e-mail.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
