package guide;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peppa.widget.picker.NumberPickerView;

import app.prefs2.PrefsHelper;
import stats.UnitConverter;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * The height, weight and units step of the profile guide. Every change is saved at once: height in
 * cm (whole inches with imperial units, as ProfileActivity compares it), weight in kg.
 */
public class ProfileGuide {
    private final View root;
    private final NumberPickerView heightPicker;
    private final NumberPickerView weightPicker;
    private final TextView metricView;
    private final TextView imperialView;
    private final View hint;
    private int unit;

    public ProfileGuide(View root) {
        this.root = root;
        heightPicker = root.findViewById(R.id.npv_height);
        weightPicker = root.findViewById(R.id.npv_weight);
        metricView = root.findViewById(R.id.tv_unit_metric);
        imperialView = root.findViewById(R.id.tv_unit_imperial);
        hint = root.findViewById(R.id.tv_hint);
        heightPicker.setOnValueChangedListener((picker, oldVal, newVal) -> save());
        weightPicker.setOnValueChangedListener((picker, oldVal, newVal) -> save());
        metricView.setOnClickListener(v -> switchUnit(0));
        imperialView.setOnClickListener(v -> switchUnit(1));
        reset();
    }

    public View getRoot() {
        return root;
    }

    /** Shows the saved profile again. */
    public void reset() {
        Context context = root.getContext();
        unit = PrefsHelper.getSavedState(context);
        float height = PrefsHelper.getHeight(context);
        // The stored default is in cm; no height in inches is above 98.
        if (unit == 1 && height > 98f) height = UnitConverter.toInches(height);
        showValues(height, PrefsHelper.getWeight(context));
    }

    private void switchUnit(int newUnit) {
        if (newUnit == unit) return;
        float height = heightPicker.getValue();
        height = newUnit == 1 ? UnitConverter.toInches(height) : height * 2.54f;
        float weightKg = currentWeightKg();
        unit = newUnit;
        showValues(height, weightKg);
        save();
    }

    private void showValues(float height, float weightKg) {
        metricView.setSelected(unit == 0);
        imperialView.setSelected(unit == 1);
        if (unit == 1) {
            setRange(heightPicker, 10, 98, Math.round(height));
            setRange(weightPicker, 44, 661, Math.round(UnitConverter.toPounds(weightKg)));
        } else {
            setRange(heightPicker, 25, 250, Math.round(height));
            setRange(weightPicker, 20, 300, Math.round(weightKg));
        }
    }

    private static void setRange(NumberPickerView picker, int min, int max, int value) {
        String[] values = new String[max - min + 1];
        for (int i = 0; i < values.length; i++) values[i] = String.valueOf(min + i);
        picker.setMinValue(0);
        picker.setMaxValue(0);
        picker.setDisplayedValues(values);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    private float currentWeightKg() {
        int weight = weightPicker.getValue();
        return unit == 1 ? UnitConverter.toKilograms(weight) : weight;
    }

    private void save() {
        Context context = root.getContext();
        PrefsHelper.saveProfile(context, currentWeightKg(), unit, true);
        PrefsHelper.saveDistanceAndSteps(context, heightPicker.getValue(), unit, true);
    }

    public void show() {
        hint.setVisibility(View.VISIBLE);
    }

    public void hide() {
        hint.setVisibility(View.INVISIBLE);
    }
}
