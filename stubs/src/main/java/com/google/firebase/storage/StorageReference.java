// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served): an upload is kept as a local
// file, and its download URL is that file's URI.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String joined = (path + "/" + pathString).replaceAll("/+", "/");
        return new StorageReference(storage, joined.startsWith("/") ? joined.substring(1) : joined);
    }

    public String getPath() {
        return "/" + path;
    }

    private File file() {
        return new File(storage.root, path);
    }

    /**
     * Copies the whole file before returning an already finished task, unlike Firebase, whose
     * putFile returns an UploadTask that runs in the background and reports progress.
     */
    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        File target = file();
        target.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) throw new IOException("Cannot read " + uri);
            byte[] buffer = new byte[8192];
            long total = 0;
            for (int n; (n = in.read(buffer)) > 0; total += n) out.write(buffer, 0, n);
            return Tasks.forResult(new UploadTask.TaskSnapshot(this, total));
        } catch (IOException | SecurityException e) {
            return Tasks.forException(new StorageException(e));
        }
    }

    public Task<Uri> getDownloadUrl() {
        File f = file();
        return f.exists() ? Tasks.forResult(Uri.fromFile(f)) : Tasks.forException(new StorageException(new IOException("Object does not exist at location " + getPath())));
    }
}
