// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): the outcome of a local sign-in.
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;
    private final boolean newUser;

    AuthResult(FirebaseUser user, boolean newUser) {
        this.user = user;
        this.newUser = newUser;
    }

    public FirebaseUser getUser() {
        return user;
    }

    /**
     * Firebase Auth has no such method here; it reports this through
     * getAdditionalUserInfo().isNewUser().
     */
    public boolean isNewUser() {
        return newUser;
    }
}
