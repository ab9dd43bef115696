package analytics;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

/** Reads Firebase Remote Config values, answering the caller's default when none was fetched. */
public class RemoteConfig {

    public static final RemoteConfig INSTANCE = new RemoteConfig();

    private RemoteConfig() {
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        try {
            FirebaseRemoteConfigValue value = FirebaseRemoteConfig.getInstance().getValue(key);
            if (value.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                return value.asBoolean();
            }
        } catch (RuntimeException e) {
            // a remote value that is not a boolean: keep the default
        }
        return defaultValue;
    }
}
