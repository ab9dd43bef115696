package app.listener2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.prefs2.FormatUtils;
import app.prefs2.MathUtil;
import app.prefs2.PrefsHelper;

import app.resource.StringDecoder;

import app.util3.AppSettingsHelper;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

import app.pedometer.data.ThemeManager;
import theme.ThemeUtils;
import theme.ThemeMode;

public class EditWorkoutDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = StringDecoder.decode("", "");

    private static final String EXTRA_DISTANCE = StringDecoder.decode("", "");
    private static final String EXTRA_CALORIES = StringDecoder.decode("", "");

    private EditListener listener;
    private TextView mileUnitView;
    private TextView kmUnitView;
    private EditText distanceInput;
    private EditText caloriesInput;

    private int unitSystem;
    private int initialUnitSystem;
    private float initialDistance;
    private float initialCalories;
    private Button saveButton;
    private Button cancelButton;
    private int selectedColor;
    private int unselectedColor;

    public static EditWorkoutDialog newInstance(float distance, float calories) {
        Bundle bundle = new Bundle();
        bundle.putFloat(EXTRA_DISTANCE, distance);
        bundle.putFloat(EXTRA_CALORIES, calories);
        EditWorkoutDialog dialog = new EditWorkoutDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void safeDismiss() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_edit_workout, null);
        bindViews(root);
        setupInitialValues();
        setupUnitColors();
        Window window = requireDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return root;
    }

    private void bindViews(View root) {
        distanceInput = root.findViewById(R.id.et_distance);
        caloriesInput = root.findViewById(R.id.et_calories);
        mileUnitView = root.findViewById(R.id.tv_distance_unit_mile);
        kmUnitView = root.findViewById(R.id.tv_distance_unit_km);
        saveButton = root.findViewById(R.id.btn_save);
        cancelButton = root.findViewById(R.id.btn_cancel);
    }

    private void setupInitialValues() {

        if (getArguments() != null) {
            initialDistance = getArguments().getFloat(EXTRA_DISTANCE, 0);
            initialCalories = getArguments().getFloat(EXTRA_CALORIES, 0);
        }

        unitSystem = PrefsHelper.getSavedState(getContext());
        initialUnitSystem = unitSystem;

        String rawDistance = String.valueOf(FormatUtils.truncateToTwoDecimalsFloat(initialDistance));
        String localizedDistance = PrefsHelper.localizeDecimal(getContext(), rawDistance);
        String rawCalories = String.valueOf(initialCalories);
        String localizedCalories = PrefsHelper.localizeDecimal(getContext(), rawCalories);
        distanceInput.setText(localizedDistance);
        caloriesInput.setText(localizedCalories);


        distanceInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                normalizeDecimalSeparator(distanceInput, s, this);
            }
        });

        caloriesInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                normalizeDecimalSeparator(caloriesInput, s, this);
            }
        });

    }

    private void setupUnitColors() {
        if (getActivity() != null) {
            ThemeMode theme = ThemeManager.ComponentHolder.get(getActivity()).getThemeMode();
            selectedColor = getActivity().getResources().getColor(ThemeUtils.colors.selectedColorRes(theme));
            unselectedColor = getActivity().getResources().getColor(ThemeUtils.colors.unselectedColorRes(theme));
        }
        updateUnitBackgrounds();
        mileUnitView.setOnClickListener(this);
        kmUnitView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void updateUnitBackgrounds() {
        switch (unitSystem) {
            case 0:
                mileUnitView.setBackgroundColor(unselectedColor);
                kmUnitView.setBackgroundColor(selectedColor);
                break;
            case 1:
                mileUnitView.setBackgroundColor(selectedColor);
                kmUnitView.setBackgroundColor(unselectedColor);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setListener(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_save) {
            safeDismiss();

            float distance = parseFieldValue(distanceInput);
            float calories = parseFieldValue(caloriesInput);

            distance = Math.min(99f, distance);
            calories = Math.min(9999f, calories);
            if (listener != null) {
                // compare with the initial values, converting the distance when the unit differs
                float initDistance = initialDistance;
                boolean changed;
                if (initialCalories != calories) {
                    changed = true;
                } else {
                    if (initialUnitSystem != unitSystem) {
                        if (parseText(AppSettingsHelper.formatMetric(
                                (initialUnitSystem == 0 ? MathUtil.kmToMiles(initDistance) : MathUtil.milesToKm(initDistance))
                        )) != distance) {
                            changed = true;
                        } else {
                            changed = false;
                        }
                    } else {
                        if (parseText(AppSettingsHelper.formatMetric(initDistance)) != distance) {
                            changed = true;
                        } else {
                            changed = false;
                        }
                    }
                }
                listener.onSave(distance, calories, unitSystem, changed);
            }
        }

        else if (id == R.id.btn_cancel) {

            safeDismiss();
            if (listener != null) listener.onCancel();
        }

        else if (id == R.id.tv_distance_unit_mile) {

            if (unitSystem != 1) {
                unitSystem = 1;
                float km = parseFieldValue(distanceInput);
                float miles = MathUtil.kmToMiles(km);
                String rounded = AppSettingsHelper.roundToString(miles);
                String localized = PrefsHelper.localizeDecimal(getContext(), rounded);
                distanceInput.setText(localized);
                updateUnitBackgrounds();
            }
        }

        else if (id == R.id.tv_distance_unit_km) {

            if (unitSystem != 0) {
                unitSystem = 0;
                float miles = parseFieldValue(distanceInput);
                float km = MathUtil.milesToKm(miles);
                String rounded = AppSettingsHelper.roundToString(km);
                String localized = PrefsHelper.localizeDecimal(getContext(), rounded);
                distanceInput.setText(localized);

                updateUnitBackgrounds();
            }
        }
    }

    private float parseFieldValue(EditText field) {
        try {
            String text = field.getText().toString();
            String delocalized = PrefsHelper.delocalizeDecimal(getContext(), text);
            return Float.parseFloat(delocalized);
        } catch (Exception e) {
            return 0f;
        }
    }

    private float parseText(String text) {
        try {
            String normalized = PrefsHelper.delocalizeDecimal(getContext(), text);
            return Float.parseFloat(normalized);
        } catch (Exception e) {
            return 0f;
        }
    }

    public void setListener(EditListener listener) {
        this.listener = listener;
    }

    private void normalizeDecimalSeparator(EditText field, CharSequence text, TextWatcher watcher) {
        if (text == null || field == null) return;

        String t = text.toString();

        if (PrefsHelper.isEnglishLocale(getContext()) && t.contains(StringDecoder.decode("", ""))) {
            // detach the watcher so the replacement does not trigger it again
            field.removeTextChangedListener(watcher);

            String fixed = t.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            field.setText(fixed);
            field.addTextChangedListener(watcher);
            field.setSelection(field.getText().length());
        }
    }

    public interface EditListener {
        void onSave(float distance, float calories, int unitSystem, boolean isModify);

        void onCancel();
    }

    private static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
