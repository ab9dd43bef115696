/*
 * Debug screen that edits the static values and enabled flags in AchievementSettings, and previews
 * one achievement as a notification or as the full achievement page. Each edit field and checkbox
 * writes back through its own listener. The type radio group picks a type code from 1 to 4, or 0
 * for anything else. The value radio group is rebuilt for that type, and each generated button's
 * id is offset from the group id. Both preview buttons read the two groups only at click time, so
 * a preview always uses the current selection.
 */
package com.zaldadex.stepcounter.achievement.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import lib.step.core.achievement.debug.AchievementSettings;
import lib.step.core.achievement.event.tracker.AchievementTracker;
import lib.step.core.achievement.model.Achievement;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class DebugShowAchievementActivity extends Activity implements View.OnClickListener {

    CheckBox cbLastSteps;
    CheckBox cbLastCombos;
    CheckBox cbLastDays;
    CheckBox cbLastDistance;
    EditText etLastSteps;
    EditText etLastCombos;
    EditText etLastDays;
    EditText etLastDistance;
    RadioGroup rgType;
    RadioGroup rgValue;
    Button btnShowPage;
    Button btnShowNotify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_show_achievement);
        bindViews();
        bindSettings();
    }

    /**
     * Every id here must exist in the inflated layout, because bindSettings uses each field
     * without a null check.
     */
    private void bindViews() {
        cbLastSteps = findViewById(R.id.cb_last_steps);
        cbLastCombos = findViewById(R.id.cb_last_combos);
        cbLastDays = findViewById(R.id.cb_last_days);
        cbLastDistance = findViewById(R.id.cb_last_distance);
        etLastSteps = findViewById(R.id.et_last_steps);
        etLastCombos = findViewById(R.id.et_last_combos);
        etLastDays = findViewById(R.id.et_last_days);
        etLastDistance = findViewById(R.id.et_last_distance);
        rgType = findViewById(R.id.rg_type);
        rgValue = findViewById(R.id.rg_value);
        btnShowNotify = findViewById(R.id.btn_show_achieve_notify);
        btnShowPage = findViewById(R.id.btn_show_achieve_page);
    }

    /**
     * Each field gets its stored value before its listener is attached, so loading the initial
     * text and checked states does not fire the watchers and write the same values back.
     */
    private void bindSettings() {
        etLastSteps.setText(String.valueOf(AchievementSettings.lastStepsValue));
        etLastSteps.addTextChangedListener(new LastStepsWatcher(this));
        etLastCombos.setText(String.valueOf(AchievementSettings.lastCombosValue));
        etLastCombos.addTextChangedListener(new LastCombosWatcher(this));
        etLastDays.setText(String.valueOf(AchievementSettings.lastDaysValue));
        etLastDays.addTextChangedListener(new LastDaysWatcher(this));
        etLastDistance.setText(String.valueOf(AchievementSettings.lastDistanceValue));
        etLastDistance.addTextChangedListener(new LastDistanceWatcher(this));

        cbLastSteps.setChecked(AchievementSettings.lastStepsEnabled);
        cbLastSteps.setOnCheckedChangeListener(new LastStepsCheckedListener(this));
        cbLastCombos.setChecked(AchievementSettings.lastCombosEnabled);
        cbLastCombos.setOnCheckedChangeListener(new LastCombosCheckedListener(this));
        cbLastDays.setChecked(AchievementSettings.lastDaysEnabled);
        cbLastDays.setOnCheckedChangeListener(new LastDaysCheckedListener(this));
        cbLastDistance.setChecked(AchievementSettings.lastDistanceEnabled);
        cbLastDistance.setOnCheckedChangeListener(new LastDistanceCheckedListener(this));

        rgType.setOnCheckedChangeListener(new RadioTypeCheckedListener(this));

        // Both buttons share onClick, which tells them apart by view id.
        btnShowPage.setOnClickListener(this);
        btnShowNotify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_show_achieve_notify) {
            // If no radio is checked, getCheckedRadioButtonId gives -1, which falls through to
            // type 0 and value index 0.
            AchievementTracker.showNotification(this,
                    toAchievementType(rgType.getCheckedRadioButtonId()),
                    toValueIndex(rgValue.getCheckedRadioButtonId()));
        } else if (id == R.id.btn_show_achieve_page) {
            // The last argument is the from code; 0 makes the page play the ribbon and arm the
            // rate prompt.
            GetAchievementActivity.startActivity(this,
                    toAchievementType(rgType.getCheckedRadioButtonId()),
                    toValueIndex(rgValue.getCheckedRadioButtonId()),
                    0);
        }
    }

    /**
     * Any id other than the four type radios, including -1 for no selection, maps to 0.
     */
    private int toAchievementType(int radioId) {
        int result = 0;
        if (radioId == R.id.rb_daily) {
            result = 1;
        } else if (radioId == R.id.rb_combo) {
            result = 2;
        } else if (radioId == R.id.rb_total_days) {
            result = 3;
        } else if (radioId == R.id.rb_total_distance) {
            result = 4;
        }
        return result;
    }

    // value radio buttons are given ids starting at the group id + 1000
    private int toValueIndex(int valueId) {
        // Reverses the id scheme in populateValueRadios: with group id G, the button with id G +
        // 1002 gives index 2. With a non-negative group id, no selection (-1) goes negative and is
        // clamped to 0.
        valueId = valueId - rgValue.getId() - 1000;
        return valueId < 0 ? 0 : valueId;
    }

    /**
     * Takes the checked type-radio id, not a type code, and converts it first; the old value
     * radios are always cleared, and the group stays empty if no achievement matches the type.
     */
    final void populateValueRadios(int type) {
        int achievementType = toAchievementType(type);
        rgValue.removeAllViews();
        Achievement achievement =
                Achievement.findByType(this, achievementType);
        if (achievement != null) {
            for (int j = 0; j < achievement.valueTexts.length; j++) {
                RadioButton rb = new RadioButton(this);
                rb.setText(achievement.valueTexts[j]);
                // This id offset must stay in step with toValueIndex, or the chosen value index
                // will be wrong.
                rb.setId(rgValue.getId() + 1000 + j);
                rgValue.addView(rb);
            }
        }
    }
}
