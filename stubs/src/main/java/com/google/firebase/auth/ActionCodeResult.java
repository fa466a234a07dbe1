// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): the operation an email action link asks for.
package com.google.firebase.auth;

public interface ActionCodeResult {
    int VERIFY_EMAIL = 1;
}
