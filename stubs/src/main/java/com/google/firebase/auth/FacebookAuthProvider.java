// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served).
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    /**
     * Takes an email too; Firebase Auth's takes only the token.
     */
    public static AuthCredential getCredential(String email, String accessToken) {
        return new AuthCredential(PROVIDER_ID, email, accessToken);
    }
}
