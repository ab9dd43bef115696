package app.prefs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.extensions.ProAccess;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void goalNoticeFiresOncePerDayAndNearlyRangeIsBounded() {
        int target = PrefsHelper.getTargetSteps(context);
        assertEquals(0, PrefsHelper.checkGoalReached(context, target - 1, "goal"));
        assertEquals(1, PrefsHelper.checkGoalReached(context, target, "goal"));
        assertEquals(0, PrefsHelper.checkGoalReached(context, target + 50, "goal"));

        assertNull(PrefsHelper.getStepsToGoal(context, target - 1001, 0));
        assertEquals(Integer.valueOf(1000), PrefsHelper.getStepsToGoal(context, target - 1000, 0));
        assertEquals(Integer.valueOf(-20), PrefsHelper.getStepsToGoal(context, target + 20, 0));
    }

    @Test
    public void newRecordNeedsAnEarlierBest() {
        assertFalse(PrefsHelper.checkNewRecord(context, 500, "best"));
        assertFalse(PrefsHelper.checkNewRecord(context, 400, "best"));
        assertTrue(PrefsHelper.checkNewRecord(context, 501, "best"));
    }

    @Test
    public void purchaseFlagRemovesAdsEverywhere() {
        assertFalse(PrefsHelper.isPremiumUser(context));
        assertFalse(ProAccess.isPurchased(context, ProAccess.LIFETIME));
        PrefsHelper.notifyStateChanged(context, true);
        assertTrue(PrefsHelper.isAdRemoved(context));
        assertFalse(PrefsHelper.isAdEnabled(context));
        assertTrue(ProAccess.isOwned(context, ProAccess.REMOVE_AD));
    }

    @Test
    public void reminderDaysAndHeightConversion() {
        long weekdays = 0b0111110; // Monday to Friday
        assertFalse(PrefsHelper.isDayEnabled(context, 1, weekdays));
        assertTrue(PrefsHelper.isDayEnabled(context, 2, weekdays));
        assertFalse(PrefsHelper.isDayEnabled(context, 8, 127));

        assertEquals(69f, PrefsHelper.roundToRange(175f, 0, true, 25, 250), 0f);
        assertEquals(25f, PrefsHelper.roundToRange(0f, 0, true, 25, 250), 0f);
    }

    @Test
    public void todayFiguresSurviveAndANewDayBecomesTheLastReport() {
        PrefsHelper.loadTodayData(context);
        long today = PrefsHelper.todayDate;
        PrefsHelper.todayDate = today - 24L * 3600 * 1000;
        PrefsHelper.todaySteps = 4321;
        PrefsHelper.handleDataChanged(context);
        PrefsHelper.todayDate = today;
        PrefsHelper.todaySteps = 12;
        PrefsHelper.handleDataChanged(context);

        PrefsHelper.todaySteps = 0;
        PrefsHelper.loadTodayData(context);
        assertEquals(12, PrefsHelper.todaySteps);
        assertEquals(4321, PrefsHelper.lastReportSteps);
    }
}
