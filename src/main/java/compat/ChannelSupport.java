package compat;

import android.os.Build;

/** Checks that notification channels exist on this API level before one is made. */
public class ChannelSupport {
    public static void ensureInit() {
        if (Build.VERSION.SDK_INT < 26) {
            throw new IllegalStateException("notification channels need API 26");
        }
    }
}
