package app.pedometer.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.AppPrefs;
import settings.IntPrefCache;

/** Whole-number settings come from the stored remote config (once synced by initCaches), else their defaults. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFlagsTest {

    @Test
    public void intervalComesFromRemoteConfigElseDefault() {
        Context context = RuntimeEnvironment.getApplication();
        IntPrefCache.clear();
        assertEquals(30000L, SettingsFlags.getIntervalMillis(context));

        AppPrefs.setStringValue(context, "{\"interval_seconds\":\"45\"}");
        SettingsFlags.initCaches(context); // copies the config to device-protected storage
        assertEquals(45000L, SettingsFlags.getIntervalMillis(context));
    }
}
