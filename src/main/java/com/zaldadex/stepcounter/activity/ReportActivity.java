package com.zaldadex.stepcounter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import app.prefs2.PrefsHelper;
import app.weeklyreport.debug.WeeklyReport;
import chart.ChartData;
import reportdata.DayRecord;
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

        List<DayRecord> days = WeeklyReport.calculateWeek(this);
        chartData = WeeklyReport.toChartData(this, days);
        BarChartView chart = new BarChartView(this, chartData);
        FrameLayout holder = findViewById(R.id.fl_report_chart);
        holder.addView(chart, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        chart.selectPosition(days.size());
    }
}
