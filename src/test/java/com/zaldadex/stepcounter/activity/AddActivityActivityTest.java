package com.zaldadex.stepcounter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import addworkout.listeners.DurationPickerDialog;
import addworkout.listeners.TimePickerDialog;
import com.peppa.widget.picker.NumberPickerView;

import app.data.workout.AddWorkoutDbUtils;
import app.data.workout.WorkoutRecord;
import steptracker.healthandfitness.walkingtracker.pedometer.R;
import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.provider.AddWorkoutProvider;
import trackmodel.ActivityType;

/** A workout added by hand, as ActivityChooseActivity opens AddActivityActivity, lands in the workout store. */
@RunWith(RobolectricTestRunner.class)
public class AddActivityActivityTest {

    @Test
    public void savesTheWorkoutOfTheChosenType() {
        Robolectric.setupContentProvider(AddWorkoutProvider.class, AddWorkoutProvider.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, AddActivityActivity.class)
                .putExtra(AddActivityActivity.EXTRA_TYPE, ActivityType.RUNNING.getCode());
        AddActivityActivity activity = Robolectric.buildActivity(AddActivityActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_distance)).setText("5");
        ((EditText) activity.findViewById(R.id.et_kcal)).setText("300");
        activity.findViewById(R.id.tv_save).performClick();

        assertTrue(activity.isFinishing());
        List<WorkoutRecord> all = AddWorkoutDbUtils.getAll(context);
        assertEquals(1, all.size());
        assertEquals(ActivityType.RUNNING.getCode(), all.get(0).workoutId);
        assertEquals(1800, all.get(0).duration);
        assertEquals(300f, all.get(0).kcal, 0f);
        // 5 typed in either unit: the two columns differ by the mile.
        assertEquals(1.609344, all.get(0).disMt / all.get(0).disImp, 1e-9);
    }

    @Test
    public void timeAndDurationArePickedInTheirDialogs() {
        Robolectric.setupContentProvider(AddWorkoutProvider.class, AddWorkoutProvider.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        AddActivityActivity activity = Robolectric.buildActivity(AddActivityActivity.class).setup().get();
        // with a field focused, each picker opens once the keyboard is hidden
        activity.findViewById(R.id.et_distance).requestFocus();

        activity.findViewById(R.id.tv_time).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog time = ((TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("TimePickerDialog")).getDialog();
        ((NumberPickerView) time.findViewById(R.id.npv_number1)).setValue(0);
        time.findViewById(R.id.tv_done).performClick();

        activity.findViewById(R.id.tv_duration).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog duration = ((DurationPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("DurationPickerDialog")).getDialog();
        ((NumberPickerView) duration.findViewById(R.id.npv_number1)).setValue(1);
        duration.findViewById(R.id.tv_done).performClick();
        activity.findViewById(R.id.tv_save).performClick();

        WorkoutRecord saved = AddWorkoutDbUtils.getAll(context).get(0);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(saved.date);
        assertEquals(0, day.get(Calendar.HOUR_OF_DAY));
        assertEquals(5400, saved.duration);
    }
}
