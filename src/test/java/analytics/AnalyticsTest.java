package analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void onceEventIsLoggedOnlyTheFirstTime() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(Analytics.logEventOnce(context, AdPlacement.WORKOUT, EventAction.COMPLETED_ONCE));
        assertFalse(Analytics.logEventOnce(context, AdPlacement.WORKOUT, EventAction.COMPLETED_ONCE));
        assertTrue(Analytics.logEventOnce(context, AdPlacement.INTERVAL, EventAction.COMPLETED_ONCE));
    }
}
