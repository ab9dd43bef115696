package app.prefs2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import trackmodel.ActivityType;

/** The recent activities list keeps the last used type first, each type once. */
@RunWith(RobolectricTestRunner.class)
public class RecentActivityStoreTest {

    @Test
    public void lastUsedComesFirstOnce() {
        Context context = RuntimeEnvironment.getApplication();
        RecentActivityStore.INSTANCE.saveRecentActivity(context, ActivityType.WALKING);
        RecentActivityStore.INSTANCE.saveRecentActivity(context, ActivityType.CYCLING);
        RecentActivityStore.INSTANCE.saveRecentActivity(context, ActivityType.WALKING);

        assertEquals(Arrays.asList(ActivityType.WALKING, ActivityType.CYCLING),
                RecentActivityStore.INSTANCE.loadRecentActivities(context));
    }
}
