package com.zaldadex.stepcounter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;

import java.util.Calendar;
import java.util.Locale;

import addworkout.listeners.TimePickerDialog;
import app.prefs2.PrefsHelper;
import app.resource.StringDecoder;
import helper.AppLauncher;
import steptracker.healthandfitness.walkingtracker.pedometer.R;
import util.AlarmHelper;

/**
 * The reminder settings screen: with type 1 the water reminder's switch and mode (scheduled by
 * AlarmHelper), else the daily report reminder's switch and time.
 */
public class ReminderActivity extends AppCompatActivity implements TimePickerDialog.Callback {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_SOURCE = "source";
    /** The water reminder's modes that DrinkDetailActivity tells apart (0 stands for any other). */
    private static final int[] WATER_MODES = {0, 1, 6};
    // The daily report's switch and time (hhmm) as NotificationService.showStepReport reads them.
    private static final String KEY_REPORT_ON = StringDecoder.decode("", "");
    private static final String KEY_REPORT_TIME = StringDecoder.decode("", "");

    private SwitchCompat onOff;
    private RadioGroup modes;
    private TextView time;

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
        onOff = findViewById(R.id.sc_reminder);
        modes = findViewById(R.id.rg_remind_mode);
        time = findViewById(R.id.tv_reminder_time);
        if (type == 1) {
            time.setVisibility(View.GONE);
            onOff.setText(R.string.drink_reminder);
            onOff.setChecked(AppLauncher.isReminderEnabled(this));
            int stored = AppLauncher.getRemindMode(this);
            int current = stored == 1 || stored == 6 ? stored : 0;
            for (int mode : WATER_MODES) {
                RadioButton button = new AppCompatRadioButton(this);
                button.setText(getString(R.string.reminder_mode, mode));
                button.setTag(mode);
                modes.addView(button);
                button.setChecked(mode == current);
            }
            onOff.setOnCheckedChangeListener((view, on) -> saveWaterReminder());
            modes.setOnCheckedChangeListener((group, id) -> saveWaterReminder());
        } else {
            modes.setVisibility(View.GONE);
            onOff.setText(R.string.reminder_daily_report);
            onOff.setChecked(PrefsHelper.getBooleanSafe(this, KEY_REPORT_ON, true));
            onOff.setOnCheckedChangeListener((view, on) -> PrefsHelper.putBoolean(this, KEY_REPORT_ON, on));
            showTime(PrefsHelper.getLongSafe(this, KEY_REPORT_TIME, 900L));
            time.setOnClickListener(v -> {
                // The picker offers the whole day only for a past day: yesterday at the stored time.
                long hhmm = PrefsHelper.getLongSafe(this, KEY_REPORT_TIME, 900L);
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_YEAR, -1);
                day.set(Calendar.HOUR_OF_DAY, (int) (hhmm / 100));
                day.set(Calendar.MINUTE, (int) (hhmm % 100));
                TimePickerDialog.Companion.showAfterHidingKeyboard(this, day.getTimeInMillis());
            });
        }
    }

    /** Stores the switch and the chosen mode where AppLauncher reads them, and sets or cancels the alarm. */
    private void saveWaterReminder() {
        int mode = (Integer) findViewById(modes.getCheckedRadioButtonId()).getTag();
        AppLauncher.setReminder(this, onOff.isChecked(), mode);
        AlarmHelper.refresh(this, onOff.isChecked());
    }

    private void showTime(long hhmm) {
        time.setText(String.format(Locale.getDefault(), "%02d:%02d", hhmm / 100, hhmm % 100));
    }

    @Override
    public void onTimeSet(long millis) {
        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(millis);
        long hhmm = picked.get(Calendar.HOUR_OF_DAY) * 100L + picked.get(Calendar.MINUTE);
        PrefsHelper.putLong(this, KEY_REPORT_TIME, hhmm);
        showTime(hhmm);
    }

    @Override
    public void onTimePickerCancelled() {
    }
}
