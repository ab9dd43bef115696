package com.zaldadex.stepcounter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

import app.pedometer.data.DateUtil;
import app.pedometer.data.StepRecordDao;
import app.prefs2.PrefsHelper;
import app.tracking.ActivityRecord;
import chart.ChartData;
import steptracker.healthandfitness.walkingtracker.pedometer.R;
import ui.chart.BarChartView;

/** The step report: this week's steps a day, with today's bar picked out by BarChartView. */
public class ReportActivity extends AppCompatActivity {
    public static final String EXTRA_NEW_TASK = "new_task";
    /** Screens under 640 dp high draw the chart labels smaller. */
    private static boolean compactMode;
    ChartData chartData;

    public static boolean isCompactMode() {
        return compactMode;
    }

    public static void start(Context context, boolean newTask) {
        Intent intent = new Intent(context, ReportActivity.class);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        PrefsHelper.safeStartActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compactMode = getResources().getConfiguration().screenHeightDp < 640;
        setContentView(R.layout.activity_report);

        Calendar day = DateUtil.startOfDay(Calendar.getInstance());
        int today = DateUtil.weekdayIndex(this, DateUtil.toDateKey(day));
        day.add(Calendar.DAY_OF_YEAR, -today);
        long weekStart = day.getTimeInMillis();
        long[] keys = new long[7];
        for (int i = 0; i < 7; i++) {
            keys[i] = DateUtil.toDateKey(day);
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        float[] steps = new float[7];
        ActivityRecord[] records = StepRecordDao.queryRecordsBetween(this, keys[0], keys[6]);
        if (records != null) {
            for (ActivityRecord record : records) {
                for (int i = 0; i < 7; i++) {
                    if (record != null && record.dayKey == keys[i]) {
                        steps[i] = record.getCount();
                    }
                }
            }
        }
        // Today's count is the live one the step service keeps.
        PrefsHelper.loadTodayData(this);
        steps[today] = Math.max(steps[today], PrefsHelper.todaySteps);

        chartData = new ChartData(this, 1, 0, weekStart, steps);
        BarChartView chart = new BarChartView(this, chartData);
        FrameLayout holder = findViewById(R.id.fl_report_chart);
        holder.addView(chart, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        chart.selectPosition(today + 1);
    }
}
