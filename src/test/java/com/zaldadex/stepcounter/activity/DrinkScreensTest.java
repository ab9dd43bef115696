package com.zaldadex.stepcounter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.control.ReminderConfig;
import app.home.cards.TodayCardAdapter;
import app.prefs2.ToggleSettings;
import app.prefs2.PrefsHelper;
import app.record.HourlyStepRecord;
import app.storage.HourlyRecordWriter;
import app.ui2.CardType;
import helper.AppLauncher;
import model.DrinkRecord;
import permission.PermissionType;
import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * A drink logged today shows as the day's progress in DrinkWaterActivity and as today's row in
 * DrinkDetailActivity; the home water card shows today's drinks and opens DrinkWaterActivity; the
 * details' reminder switch leads to ReminderActivity, which stores and schedules the water reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class DrinkScreensTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("screen did not load");
    }

    /** WaterDbHelper keeps the database of an earlier test's app open: start from this app's own, empty one. */
    @Before
    public void freshWaterDb() throws Exception {
        java.lang.reflect.Field helper = Class.forName("app.storage.WaterDbHelper").getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    @Test
    public void todaysDrinkShowsOnBothScreens() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        PrefsHelper.getLongSetting(context, 0L); // millilitres
        drink(context, 1500f, 1);

        DrinkWaterActivity water = Robolectric.buildActivity(DrinkWaterActivity.class,
                new Intent(context, DrinkWaterActivity.class)).setup().get();
        TextView title = water.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().toString().contains("1500/2000"));
        TrackingActivityTest.assertShownApart(water, R.id.tv_history, R.id.tv_done);

        DrinkDetailActivity detail = Robolectric.buildActivity(DrinkDetailActivity.class).setup().get();
        waitFor(() -> detail.getAdapter().getData().size() == 1);
        float total = 0f;
        for (DrinkRecord hour : detail.getAdapter().getData().get(0).getHours()) total += hour.water;
        assertEquals(1500f, total, 0f);
    }

    @Test
    public void homeWaterCardShowsTodaysWaterAndOpensWaterScreen() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsHelper.getLongSetting(context, 0L); // millilitres
        drink(context, 250f, 2);
        drink(context, 300f, 1);
        int waterSwitch = PermissionType.WATER_REMINDER.ordinal();
        ToggleSettings.checkedStates[waterSwitch] = true; // the remote switch, as SettingsFlags caches it
        try {
            ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
            RecyclerView cards = screen.get().findViewById(R.id.rv_today_cards);
            cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            cards.layout(0, 0, 1080, 4000);
            TodayCardAdapter adapter = (TodayCardAdapter) cards.getAdapter();
            int water = 0;
            while (adapter.getItemViewType(water) != CardType.DRINK_WATER.ordinal()) water++;
            assertEquals(550, adapter.getSteps());
            assertEquals(550f / 2000f, adapter.getProgressRatio(), 1e-6f);

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the cards take no click in their first 400 ms
            cards.findViewHolderForAdapterPosition(water).itemView.performClick();
            assertEquals(DrinkWaterActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
            screen.pause().stop().destroy();
        } finally {
            ToggleSettings.checkedStates[waterSwitch] = null;
        }
    }

    @Test
    public void waterReminderIsStoredReadBackScheduledAndCancelled() throws InterruptedException {
        DrinkDetailActivity detail = Robolectric.buildActivity(DrinkDetailActivity.class).setup().get();
        waitFor(() -> detail.findViewById(R.id.sc_button) != null);
        detail.findViewById(R.id.sc_button).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class, opened).setup().get();
        ((RadioGroup) reminder.findViewById(R.id.rg_remind_mode)).findViewWithTag(6).performClick();
        reminder.findViewById(R.id.sc_reminder).performClick();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) reminder.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        Robolectric.buildActivity(DrinkDetailActivity.class).setup();
        assertTrue(AppLauncher.isReminderEnabled(reminder));
        assertEquals(7, ReminderConfig.drinkRemindMode); // DrinkDetailActivity's mode for stored mode 6

        reminder.findViewById(R.id.sc_reminder).performClick();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    /** A drink of the given millilitres, logged the given milliseconds ago. */
    private static void drink(Context context, float ml, long msAgo) {
        HourlyStepRecord drink = new HourlyStepRecord();
        long time = System.currentTimeMillis() - msAgo;
        drink.setRecordTime(time);
        drink.setWater(ml);
        drink.setAddTime(time);
        drink.setModifyTime(time);
        new HourlyRecordWriter(context).insert(drink);
    }
}
