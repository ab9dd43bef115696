package app.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs2.PrefsHelper;
import milestone.ui.Milestone;
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity.AchievementContainerActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity.GetAchievementActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * Steps stored past a milestone unlock it, the step-level list shows it unlocked, and a click on it
 * opens the achievement screen, which reads
 * its level under a hidden key, finds none and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementFlowTest {
    /** Milestone's instances and LocalBroadcastManager's (which hands its receivers its application) are static:
     *  an earlier test's would bring that test's preferences. Start without. */
    @Before
    public void setUp() throws Exception {
        for (java.lang.reflect.Field f : new java.lang.reflect.Field[]{Milestone.class.getDeclaredField("instances"),
                LocalBroadcastManager.class.getDeclaredField("mInstance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void storedStepsUnlockLevelShownAndOpened() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as StepRecordStore.persistRecords: the level index of the total, saved for every source
        Milestone level = Milestone.getByIndex(context, 0);
        SharedPreferences.Editor editor = PrefsHelper.getWrappedPrefs(context).edit();
        level.saveSourceFlags(level.computeIndexFor(35000), level.getCurrentBucket(), editor);
        editor.apply();
        assertEquals(2, level.getLevel());

        Activity activity = Robolectric.buildActivity(AchievementContainerActivity.class,
                new Intent(context, AchievementContainerActivity.class).putExtra("type", 0)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // row 0 is the header, row 1 + i the level i: 2 unlocked, 3 locked
        ImageView reached = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_icon);
        ImageView next = list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv_icon);
        assertEquals(1f, reached.getAlpha(), 0f);
        assertEquals(0.4f, next.getAlpha(), 0f);

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetAchievementActivity.class.getName(), opened.getComponent().getClassName());

        // its extras share one hidden key (the last, a boolean, wins), so the screen reads no level and looks
        // for a newer unlock: the reached level was saved for the notification source too, so it closes at once
        Activity reachedScreen = Robolectric.buildActivity(
                GetAchievementActivity.class, opened).setup().get();
        assertTrue(reachedScreen.isFinishing());
    }
}
