package app.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.peppa.widget.picker.NumberPickerView;

import com.afollestad.materialdialogs.MaterialDialog;
import app.prefs2.PrefsHelper;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class NumberPickerDialog extends MaterialDialog {
    private Context context;
    private NumberPickerView numberPicker;

    public NumberPickerDialog(Context context, String[] items, MaterialDialog.Builder dialogBuilder) {
        super(dialogBuilder);
        this.context = context;
        numberPicker = findViewById(R.id.npv_number1);

        findViewById(R.id.npv_number2).setVisibility(View.GONE);
        findViewById(R.id.npv_number3).setVisibility(View.GONE);
        findViewById(R.id.tv_text1).setVisibility(View.GONE);
        findViewById(R.id.tv_text2).setVisibility(View.GONE);
        findViewById(R.id.tv_content).setVisibility(View.GONE);

        numberPicker.setContentTextTypeface(Typeface.create(context.getString(R.string.font_family_medium), Typeface.NORMAL));
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(0);
        numberPicker.setDisplayedValues(new String[]{items[0], items[1], items[6]});
        numberPicker.setMaxValue(2);
        numberPicker.setValue(toPickerIndex(PrefsHelper.getFirstDayOfWeek(context)));
    }

    private int toPickerIndex(int weekly) {
        switch (weekly) {
            case 1:
                return 1;
            case 6:
                return 2;
            default:
                return 0;
        }
    }

    public int selectedValue() {
        switch (numberPicker.getValue()) {
            case 1:
                return 1;
            case 2:
                return 6;
            default:
                return 0;
        }
    }

}
