// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): the signed-in user is gone.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String errorCode, String message) {
        super(errorCode, message);
    }
}
