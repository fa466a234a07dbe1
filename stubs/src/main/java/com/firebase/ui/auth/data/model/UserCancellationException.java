// Stand-in for FirebaseUI auth (com.firebaseui:firebase-ui-auth; its firebase-auth dependency is not served).
package com.firebase.ui.auth.data.model;

import com.firebase.ui.auth.FirebaseUiException;

public class UserCancellationException extends FirebaseUiException {
    public UserCancellationException() {
        super(0, "User cancelled the sign-in flow.");
    }
}
