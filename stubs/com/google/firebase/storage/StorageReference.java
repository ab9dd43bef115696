// Stand-in for a Firebase Storage path: calls on it fail (the server can't be reached).
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String child) {
        return new StorageReference(path + "/" + child);
    }

    public Task<Void> delete() {
        return Task.forException(new IOException("Firebase Storage can't be reached: " + path));
    }
}
