// Stand-in for Firebase Auth: Google's servers can't be reached here, so nobody is signed in and
// signing in with a credential fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Task.forException(new IOException("Firebase Auth can't be reached"));
    }

    public void signOut() {
    }
}
