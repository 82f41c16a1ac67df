// Stand-in for Firebase Authentication (not on Maven Central): the result of a sign-in; the
// signed-in user is read from FirebaseAuth.getCurrentUser().
package com.google.firebase.auth;

public class AuthResult {

    AuthResult() {}
}
