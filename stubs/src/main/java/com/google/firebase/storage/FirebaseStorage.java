// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served): the bucket is a folder in the
// app's files directory.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    final File root;

    private FirebaseStorage(Context context) {
        root = new File(context.getFilesDir(), "firebase_storage");
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage(FirebaseApp.getInstance().getApplicationContext());
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
