package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.peppa.widget.picker.NumberPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import app.ui.dialog.ExactAlarmDialog;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

@RunWith(RobolectricTestRunner.class)
public class PickerDialogsTest {

    private AppCompatActivity host() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().start().resume().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return activity;
    }

    @Test
    public void datePickerReturnsThePickedDay() {
        AppCompatActivity activity = host();
        final long[] picked = {0};
        DatePickerDialog dialog = DatePickerDialog.Companion.newInstance(System.currentTimeMillis(), time -> picked[0] = time);
        dialog.showSafely(activity.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        View root = dialog.getView();
        // Index 0 of the day picker is the 1st of the month shown (the current one).
        ((NumberPickerView) root.findViewById(R.id.npv_day)).setValue(0);
        root.findViewById(R.id.tv_bt_save).performClick();
        ShadowLooper.idleMainLooper();

        Calendar got = Calendar.getInstance();
        got.setTimeInMillis(picked[0]);
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR), got.get(Calendar.YEAR));
        assertEquals(now.get(Calendar.MONTH), got.get(Calendar.MONTH));
        assertEquals(1, got.get(Calendar.DAY_OF_MONTH));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void exactAlarmDialogRecordsTheConfirmation() {
        ExactAlarmDialog.confirmed = false;
        ExactAlarmDialog.show2(host());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm_button).performClick();
        assertTrue(ExactAlarmDialog.confirmed);
        assertFalse(dialog.isShowing());
    }
}
