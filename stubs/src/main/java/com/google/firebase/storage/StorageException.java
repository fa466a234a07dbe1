// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served).
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    StorageException(Throwable cause) {
        super(String.valueOf(cause.getMessage()), cause);
    }
}
