// Stand-in for Google Sign-In (Play services): Google's servers can't be reached here, so nobody is
// signed in. An account comes back from a sign-in screen's result only when the caller's own
// Intent holds one under "googleSignInAccount" (a test's own call).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    /** Status code of a sign-in that was cancelled (GoogleSignInStatusCodes.SIGN_IN_CANCELLED). */
    static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Object account = data == null ? null : data.getSerializableExtra("googleSignInAccount");
        if (account instanceof GoogleSignInAccount) {
            return Task.forResult((GoogleSignInAccount) account);
        }
        return Task.forException(new ApiException(SIGN_IN_CANCELLED));
    }
}
