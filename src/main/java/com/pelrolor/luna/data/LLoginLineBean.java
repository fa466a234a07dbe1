/*
 * Serializable holder for a single Firebase token string, with a getter only.
 */
package com.pelrolor.luna.data;

import java.io.Serializable;

public class LLoginLineBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String firebaseToken;

    public String getFirebaseToken() {
        return firebaseToken;
    }
}
