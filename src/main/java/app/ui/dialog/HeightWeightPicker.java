package app.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.peppa.widget.picker.NumberPickerView;

import app.resource.StringDecoder;

import app.prefs2.MathUtil;

import app.prefs2.PrefsHelper;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class HeightWeightPicker extends MaterialDialog {

    private NumberPickerView[] pickers;
    private TextView textOne, textTwo;
    private boolean metric;
    private float currentValue;
    private Context context;

    public HeightWeightPicker(Context context, MaterialDialog.Builder builder, boolean hasUnitPicker, boolean hasInfo, boolean metric, float value,
                              int unitValue) {
        super(builder);
        this.metric = metric;
        this.context = context;
        pickers = new NumberPickerView[3];
        pickers[0] = (NumberPickerView) findViewById(R.id.npv_number1);
        pickers[1] = (NumberPickerView) findViewById(R.id.npv_number2);
        pickers[2] = (NumberPickerView) findViewById(R.id.npv_number3);

        textOne = (TextView) findViewById(R.id.tv_text1);
        textTwo = (TextView) findViewById(R.id.tv_text2);

        TextView hintView = (TextView) findViewById(R.id.tv_content);
        Typeface poppins = Typeface.create(context.getString(2131886776), Typeface.NORMAL);
        pickers[0].setContentTextTypeface(poppins);
        pickers[1].setContentTextTypeface(poppins);
        pickers[2].setContentTextTypeface(poppins);

        if (hasInfo) {
            hintView.setText(this.context.getString(2131886454));
        } else {
            hintView.setVisibility(View.GONE);
        }

        textOne.setText(StringDecoder.decode("", ""));
        setPickerRange(pickers[1], 0, 11);

        String[] units = new String[]{this.context.getString(2131887142), this.context.getString(2131887143)
                + StringDecoder.decode("", "") + this.context.getString(2131887145)};
        setDisplayedStrings(pickers[2], units);
        setClampedValue(pickers[2], unitValue);

        pickers[0].setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                if (pickers[2].getValue() == 0) {
                    currentValue = getFeet();
                } else {
                    currentValue = getTotalInches();
                    updateInchesRange((int) currentValue);
                }
            }
        });

        pickers[1].setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                if (pickers[2].getValue() == 0) {
                    currentValue = getFeet();
                } else {
                    currentValue = getTotalInches();
                }
            }
        });

        pickers[2].setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                currentValue = convertValue(currentValue, oldVal, true);
                refreshPickers(newVal, currentValue, hasUnitPicker, HeightWeightPicker.this.metric);
                if (newVal == 1) {
                    updateInchesRange((int) currentValue);
                }
            }
        });

        currentValue = metric ? (hasInfo ? PrefsHelper.getHeight(context) : value) : value;
        refreshPickers(unitValue, currentValue, hasUnitPicker, metric);
    }

    // Limits the inch picker when the feet picker sits at either end of its range
    private void updateInchesRange(int inches) {
        int newFt = inches / 12;
        if (pickers[0].getMaxValue() == newFt) {
            int maxInches = (int) convertValue(350f, 0, true);
            setPickerRange(pickers[1], 0, maxInches % 12);
            setClampedValue(pickers[1], inches % 12);
        } else if (pickers[0].getMinValue() == newFt) {
            int minInches = (int) convertValue(0, 0, true) % 12;
            setPickerRange(pickers[1], minInches, 11);
            setClampedValue(pickers[1], inches % 12);
        } else {
            setPickerRange(pickers[1], 0, 11);
            setClampedValue(pickers[1], inches % 12);
        }
    }

    private void setPickerRange(NumberPickerView picker, int min, int max) {
        String[] values = new String[max - min + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(i + min);
        }
        // Collapse the range before replacing the displayed values
        picker.setMinValue(0);
        picker.setMaxValue(0);
        picker.setDisplayedValues(values);
        picker.setMinValue(min);
        picker.setMaxValue(max);
    }

    private void setDisplayedStrings(NumberPickerView picker, String[] values) {
        picker.setDisplayedValues(values);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
    }

    private void setClampedValue(NumberPickerView picker, int value) {
        int min = picker.getMinValue();
        int max = picker.getMaxValue();
        if (value < min) {
            picker.setValue(min);
        } else if (value > max) {
            picker.setValue(max);
        } else {
            picker.setValue(value);
        }
    }

    private void refreshPickers(int unitValue, float value, boolean hasUnitPicker, boolean metric) {
        if (unitValue == 0) {
            if (metric) {
                setPickerRange(pickers[0], 25, 250);
            } else {
                setPickerRange(pickers[0], 10, 100);
            }
            textOne.setVisibility(View.GONE);
            pickers[1].setVisibility(View.GONE);
            textTwo.setText(context.getString(2131887142));
        } else {
            if (metric) {
                setPickerRange(pickers[0], (int) MathUtil.scale(25.0F) / 12, (int) MathUtil.scale(250.0F) / 12);
            } else {
                setPickerRange(pickers[0], (int) MathUtil.scale(10.0F) / 12, (int) MathUtil.scale(100.0F) / 12);
            }
            textOne.setVisibility(View.VISIBLE);
            pickers[1].setVisibility(View.VISIBLE);
            textTwo.setText(String.format(StringDecoder.decode("", ""), context.getString(2131887143),
                    context.getString(2131887145)));
        }

        if (hasUnitPicker) {
            textTwo.setText(StringDecoder.decode("", ""));
            textTwo.setVisibility(View.INVISIBLE);
            pickers[2].setVisibility(View.VISIBLE);
        } else {
            textTwo.setVisibility(View.VISIBLE);
            pickers[2].setVisibility(View.GONE);
        }

        if (unitValue != 0) {
            int totalInches = (int) value;
            setClampedValue(pickers[0], totalInches / 12);
            setClampedValue(pickers[1], totalInches % 12);
        } else {
            setClampedValue(pickers[0], (int) value);
        }
    }

    private float convertValue(float value, int oldIndex, boolean convertRound) {
        return metric ? PrefsHelper.roundToRange(value, oldIndex, convertRound, 25, 250) : PrefsHelper.roundToRange(value, oldIndex, convertRound, 10, 100);
    }

    public int getFeet() {
        return pickers[0].getValue();
    }

    public int getTotalInches() {
        return (int) convertValue(pickers[0].getValue() * 12 + pickers[1].getValue(), 1, false);
    }

    public int getUnitIndex() {
        return pickers[2].getValue();
    }
}
