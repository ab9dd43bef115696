package app.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import app.pedometer.data.DateUtil;
import app.pedometer.data.StepRecordStore;
import app.prefs2.PrefsHelper;
import app.sensor.PrefsUtil;
import app.tracking.ActivityRecord;
import com.zaldadex.stepcounter.service.CounterService;
import milestone.ui.Milestone;
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity.AchievementContainerActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity.GetAchievementActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * Steps stored past a milestone unlock it, the step-level list shows it unlocked, and a click on it
 * opens the achievement screen, which reads
 * its level under a hidden key, finds none and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementFlowTest {
    /** Milestone's instances, MathUtil's and LocalBroadcastManager's (which hands its receivers its application) are
     *  static: an earlier test's would bring that test's preferences. Start without. */
    @Before
    public void setUp() throws Exception {
        for (java.lang.reflect.Field f : new java.lang.reflect.Field[]{Milestone.class.getDeclaredField("instances"),
                app.prefs2.MathUtil.class.getDeclaredField("instance"), LocalBroadcastManager.class.getDeclaredField("mInstance")}) {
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

    /**
     * 12,345 then 32,221 steps counted by CounterService reach the 10K and then the 30K step level; each is
     * stored when the achievement screen opens on it, the day's energy is today's, and home's achievement
     * card shows the latest milestone stored.
     */
    @Test
    public void countedStepsReachStepLevels() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the sensor's last raw count is kept in preferences that PrefsUtil caches across tests
        PrefsUtil.getPrefs(context).edit().clear().commit();
        CounterService service = Robolectric.buildService(CounterService.class).create().get();
        feed(service, 1000f, 1_000_000_000L);
        feed(service, 13345f, 3_000_000_000_000L);
        for (int i = 0; i < 500 && StepRecordStore.isSyncing(); i++) {
            Thread.sleep(10);
        }
        opensOnStoredLevel(context, 1);
        feed(service, 33221f, 6_000_000_000_000L);
        opensOnStoredLevel(context, 2);

        ActivityRecord today = StepRecordStore.getRecords().get(0);
        assertEquals(DateUtil.todayDateKey(), today.dayKey);
        assertEquals(PrefsHelper.todayCalories, today.getEnergy(), 0.01);

        // the screen's own check then stores the other kinds reached: last of them the 30,000 daily steps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cards = home.findViewById(R.id.rv_today_cards);
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 4000);
        // the achievement card (the third) shows the next daily level
        assertEquals(Milestone.getByIndex(context, 1).getLabel(context, 8),
                ((TextView) cards.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        PrefsHelper.todaySteps = 0;
        PrefsUtil.getPrefs(context).edit().clear().commit();
    }

    /** As the notification and the list open it (launchIfPossible): the hidden extras leave the first kind, steps. */
    private static void opensOnStoredLevel(Context context, int level) {
        GetAchievementActivity.startWithFlag(context, 0, false);
        Activity screen = Robolectric.buildActivity(GetAchievementActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertFalse(screen.isFinishing());
        assertEquals(Milestone.getByIndex(context, 0).getLabel(context, level),
                ((TextView) screen.findViewById(R.id.tv_achievement_title)).getText().toString());
        assertEquals(level, PrefsHelper.getWrappedPrefs(context).getInt("ach_k_ach0_source_notification", -1));
    }

    private static void feed(CounterService service, float total, long nanos) {
        service.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
                .setValues(new float[] {total}).setTimestamp(nanos).build());
    }
}
