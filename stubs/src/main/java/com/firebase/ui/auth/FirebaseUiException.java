// Stand-in for FirebaseUI auth (com.firebaseui:firebase-ui-auth; its firebase-auth dependency is not served).
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {
    private final int errorCode;

    /**
     * The message is "Error code " followed by the code, not FirebaseUI's readable text for that
     * code.
     */
    public FirebaseUiException(int code) {
        this(code, "Error code " + code);
    }

    public FirebaseUiException(int code, String message) {
        super(message);
        errorCode = code;
    }

    public FirebaseUiException(int code, Throwable cause) {
        super(cause.getMessage(), cause);
        errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
