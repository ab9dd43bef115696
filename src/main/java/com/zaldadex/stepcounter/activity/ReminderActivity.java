package com.zaldadex.stepcounter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs2.PrefsHelper;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The reminder settings screen: the daily report's reminders, or with type 1 the water ones. */
public class ReminderActivity extends AppCompatActivity {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_SOURCE = "source";

    public static void start(Context context, int type, String source) {
        Intent intent = new Intent(context, ReminderActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_SOURCE, source);
        PrefsHelper.safeStartActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        TextView title = findViewById(R.id.tv_reminder_title);
        title.setText(type == 1 ? R.string.reminder_water : R.string.settings_reminder);
    }
}
