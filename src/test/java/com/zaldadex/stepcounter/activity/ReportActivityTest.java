package com.zaldadex.stepcounter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import com.peppa.widget.picker.NumberPickerView;

import app.pedometer.data.DateUtil;
import app.prefs2.PrefsHelper;
import app.resource.StringDecoder;
import app.ui.dialog.DailyReportDialog;
import chart.ChartData;
import pedometer.stepcounter.calorieburner.pedometerforwalking.weeklyreport.WeeklyDataListActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;
import ui.chart.BarChartView;

/**
 * The daily report's report button opens the week chart, which shows today's stored steps; its
 * reminder settings store the switch and time that the report reads; the weekly data list shows
 * this week's days; the week starts on the day set.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Test
    public void dailyReportOpensWeekChartWithStoredSteps() {
        Context context = RuntimeEnvironment.getApplication();
        storeTodaySteps(context, 6543);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DailyReportDialog dialog = new DailyReportDialog(host);
        dialog.show();
        dialog.findViewById(R.id.fl_report).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), opened.getComponent().getClassName());

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, opened).setup().get();
        int today = DateUtil.weekdayIndex(report, DateUtil.toDateKey(Calendar.getInstance()));
        ChartData data = report.chartData;
        BarChartView chart = (BarChartView) ((android.view.ViewGroup) report.findViewById(R.id.fl_report_chart)).getChildAt(0);
        int slot = data.toSlotIndex(today) + 1;
        assertEquals(slot, chart.getSelectIndex());
        assertEquals(6543f, (Float) data.getEntries().get(slot).get(ChartData.VALUE_KEY), 0f);
        assertEquals(7000f, data.getStepValue(), 0f);
    }

    @Test
    public void dailyReportReminderStoresWhatTheReportReads() {
        Context context = RuntimeEnvironment.getApplication();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DailyReportDialog dialog = new DailyReportDialog(host);
        dialog.show();
        dialog.findViewById(R.id.tv_reminder_settings).performClick();
        ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        reminder.findViewById(R.id.tv_reminder_time).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        View picker = ((DialogFragment) reminder.getSupportFragmentManager().getFragments().get(0)).getDialog().getWindow().getDecorView();
        ((NumberPickerView) picker.findViewById(R.id.npv_number1)).setValue(20);
        ((NumberPickerView) picker.findViewById(R.id.npv_number2)).setValue(30);
        picker.findViewById(R.id.tv_done).performClick();
        // NotificationService.showStepReport reads the time (hhmm) and the switch under hidden keys
        assertEquals(2030L, PrefsHelper.getLongSafe(context, StringDecoder.decode("", ""), 900L));
        reminder.findViewById(R.id.sc_reminder).performClick();
        assertFalse(PrefsHelper.getBooleanSafe(context, StringDecoder.decode("", ""), true));
    }

    @Test
    public void weeklyDataListShowsThisWeeksDays() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        storeTodaySteps(context, 4321);

        WeeklyDataListActivity list = Robolectric.buildActivity(WeeklyDataListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        int days = DateUtil.weekdayIndex(context, DateUtil.toDateKey(Calendar.getInstance())) + 1;
        for (int i = 0; i < 200 && rows.getAdapter().getItemCount() < days; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(days, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        TextView todaySteps = rows.findViewHolderForAdapterPosition(days - 1).itemView.findViewById(R.id.tv_day_steps);
        assertEquals("4321", todaySteps.getText().toString());
    }

    @Test
    public void weekStartsOnTheSetDay() {
        Context context = RuntimeEnvironment.getApplication();
        long wednesday = 20261216L;
        PrefsHelper.getWrappedPrefs(context).edit().putInt("first_day_of_week", 1).commit();
        assertEquals(2, DateUtil.weekdayIndex(context, wednesday));
        assertEquals(6, DateUtil.weekdayIndex(context, 20261220L));
        PrefsHelper.getWrappedPrefs(context).edit().putInt("first_day_of_week", 0).commit();
        assertEquals(3, DateUtil.weekdayIndex(context, wednesday));
        assertEquals(0, DateUtil.weekdayIndex(context, 20261220L));
    }

    /** As the step service does: today's count, stored. */
    static void storeTodaySteps(Context context, int steps) {
        PrefsHelper.loadTodayData(context);
        PrefsHelper.todaySteps = steps;
        PrefsHelper.handleDataChanged(context);
        PrefsHelper.todaySteps = 0;
    }
}
