package ui.datepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import broadcast.BroadcastHelper;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** Picking a past date for editing steps: Save broadcasts it under the given action and closes. */
@RunWith(RobolectricTestRunner.class)
public class EditStepsDateDialogTest {

    @Test
    public void saveBroadcastsSelectedDate() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        final int[] received = {0};
        BroadcastHelper.get(activity).register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0] = intent.getIntExtra(EditStepsDateDialog.EXTRA_DATE, 0);
            }
        }, new IntentFilter("edit_steps_date"));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -40);
        EditStepsDateDialog dialog = new EditStepsDateDialog();
        Bundle args = new Bundle();
        args.putLong(EditStepsDateDialog.ARG_SELECTED_MILLIS, day.getTimeInMillis());
        args.putString(EditStepsDateDialog.ARG_ACTION, "edit_steps_date");
        dialog.setArguments(args);
        dialog.showSafely(activity.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();

        dialog.getView().findViewById(R.id.tv_bt_save).performClick();
        ShadowLooper.idleMainLooper();

        int expected = day.get(Calendar.YEAR) * 10000 + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DAY_OF_MONTH);
        assertEquals(expected, received[0]);
        assertFalse(dialog.isAdded());
    }
}
