// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served).
package com.google.firebase.storage;

/**
 * Unlike Firebase's UploadTask, this one is not a task.
 */
public class UploadTask {
    public static class TaskSnapshot {
        private final StorageReference reference;
        private final long bytesTransferred;

        TaskSnapshot(StorageReference reference, long bytesTransferred) {
            this.reference = reference;
            this.bytesTransferred = bytesTransferred;
        }

        public StorageReference getStorage() {
            return reference;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }
    }
}
