// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): a credential of one provider.
package com.google.firebase.auth;

import java.io.Serializable;

public class AuthCredential implements Serializable {
    final String provider;
    final String email;
    final String secret;

    public AuthCredential(String provider, String email, String secret) {
        this.provider = provider;
        this.email = email;
        this.secret = secret;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * Always the provider, so a link credential gives "password" here, where Firebase Auth gives
     * "emailLink".
     */
    public String getSignInMethod() {
        return provider;
    }
}
