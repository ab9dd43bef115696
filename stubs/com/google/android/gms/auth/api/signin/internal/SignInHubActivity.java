// Stand-in for Google Sign-In's SignInHubActivity (its sign-in screen): Play services are not
// available here and nobody signs in, so this screen is never started.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;

public class SignInHubActivity extends Activity {
}
