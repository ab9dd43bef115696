package app.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.peppa.widget.picker.NumberPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs2.PrefsHelper;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The profile pickers: first day of the week, and height in feet and inches. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePickersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private MaterialDialog.Builder builder() {
        return new MaterialDialog.Builder(activity).customView(R.layout.dialog_number_picker, false);
    }

    @Test
    public void firstDayPickerStartsAtSavedDayAndReturnsChoice() {
        PrefsHelper.getWrappedPrefs(activity).edit().putInt("first_day_of_week", 6).commit();
        String[] days = {"d0", "d1", "d2", "d3", "d4", "d5", "d6"};
        NumberPickerDialog dialog = new NumberPickerDialog(activity, days, builder());
        assertEquals(6, dialog.selectedValue());

        ((NumberPickerView) dialog.findViewById(R.id.npv_number1)).setValue(1);
        assertEquals(1, dialog.selectedValue());
    }

    @Test
    public void feetAndInchesComeBackInCentimetresWithinRange() {
        // 67 inches = 5 ft 7 in, returned as 170 cm
        HeightWeightPicker picker = new HeightWeightPicker(activity, builder(), true, false, true, 67f, 1);
        assertEquals(5, picker.getFeet());
        assertEquals(170, picker.getTotalInches());

        // 120 inches is past the 250 cm range: the feet picker stops at 8 ft
        picker = new HeightWeightPicker(activity, builder(), true, false, true, 120f, 1);
        assertEquals(8, picker.getFeet());
    }
}
