// Stand-in for Firebase Crashlytics: crash reports and breadcrumbs are written to the Android log;
// Google's servers can't be reached here. Only the members the app calls.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private volatile boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled && throwable != null) {
            Log.e(TAG, "non-fatal report", throwable);
        }
    }

    public void log(String message) {
        if (collectionEnabled) {
            Log.i(TAG, message);
        }
    }
}
