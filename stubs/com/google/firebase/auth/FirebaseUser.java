// Stand-in for Firebase Auth's user (never produced here: nobody signs in); its server calls fail.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

public abstract class FirebaseUser {
    public abstract String getEmail();

    public abstract String getUid();

    public Task<Void> reload() {
        return Task.forException(new IOException("Firebase Auth can't be reached"));
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        return Task.forException(new IOException("Firebase Auth can't be reached"));
    }
}
