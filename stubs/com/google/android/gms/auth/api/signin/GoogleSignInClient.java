// Stand-in for Google Sign-In's client (Play services): nobody is signed in, so a silent sign-in
// fails with SIGN_IN_REQUIRED (4) and the sign-in screen's intent is Google's own (not available).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    static final int SIGN_IN_REQUIRED = 4;

    private final Activity activity;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInHubActivity.class);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        return Task.forException(new ApiException(SIGN_IN_REQUIRED));
    }

    public Task<Void> signOut() {
        return Task.forResult(null);
    }
}
