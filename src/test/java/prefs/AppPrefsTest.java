package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config3.SyncConfigRepository;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesComeFromTheStoredConfig() {
        assertEquals(1800, AppPrefs.getInt(context, "interval", 1800));
        AppPrefs.setStringValue(context, "{\"interval\":\"600\",\"on\":\"1\",\"blocked_words\":[\"Casino\"],"
                + "\"daily_ad_config\":\"{\\\"max_count\\\":3}\"}");
        assertEquals(600, AppPrefs.getInt(context, "interval", 1800));
        assertTrue(AppPrefs.getBoolean(context, "on", false));
        assertTrue(AppPrefs.isFiltered(context, "Best CASINO bonus"));
        assertFalse(AppPrefs.isFiltered(context, "Walk more"));
        SyncConfigRepository.INSTANCE.clearCache();
        assertEquals(3, SyncConfigRepository.INSTANCE.getDailyAdConfig(context).getMaxCount());
        assertEquals(-1, SyncConfigRepository.INSTANCE.getLocalizedAdConfig(context).getMaxCount());
    }

    @Test
    public void brokenConfigFallsBackToDefaults() {
        AppPrefs.setStringValue(context, "not json");
        assertEquals("x", AppPrefs.getString(context, "k", "x"));
        try {
            AppPrefs.ensureLoaded(context);
            throw new AssertionError("expected failure");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void clickedPromotionIsNotOfferedAgain() {
        assertFalse(AppPrefs.isBlocked(context, "com.example", 1));
        AppPrefs.markShown(context, "com.example", 1);
        AppPrefs.markClicked(context, "com.example", 1);
        assertEquals(1, AppPrefs.getShownCount(context, "com.example", 1));
        assertTrue(AppPrefs.isBlocked(context, "com.example", 1));
        assertFalse(AppPrefs.isBlocked(context, "com.example", 3));
    }
}
