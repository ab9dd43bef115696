// Stand-in for Firebase Remote Config's fetch info: no fetch has ever been made.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {

    public long getFetchTimeMillis() {
        return -1L;
    }

    public int getLastFetchStatus() {
        return FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET;
    }
}
