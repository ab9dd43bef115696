package app.data.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.provider.AddWorkoutProvider;
import trackmodel.ActivityType;

/** A workout added by hand is saved through AddWorkoutDbUtils, listed, totalled and soft-deleted. */
@RunWith(RobolectricTestRunner.class)
public class AddWorkoutDbUtilsTest {
    private Context context;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(AddWorkoutProvider.class, AddWorkoutProvider.AUTHORITY);
        context = RuntimeEnvironment.getApplication();
    }

    private static WorkoutRecord record(long addTime, int type, long date, double km) {
        WorkoutRecord r = new WorkoutRecord(addTime);
        r.workoutId = type;
        r.date = date;
        r.duration = 1800;
        r.disMt = km;
        r.disImp = km / 1.609344;
        return r;
    }

    @Test
    public void savedWorkoutIsListedAndDeletedOnce() {
        WorkoutRecord walk = record(10L, ActivityType.WALKING.getCode(), 2000L, 3.0);
        assertTrue(AddWorkoutDbUtils.INSTANCE.saveWorkout(context, walk));
        walk.duration = 2400;
        assertTrue(AddWorkoutDbUtils.INSTANCE.saveWorkout(context, walk)); // same addTime: updated, not added
        assertTrue(AddWorkoutDbUtils.INSTANCE.saveWorkout(context, record(11L, ActivityType.RUNNING.getCode(), 3000L, 5.0)));

        // Totals read disMt in metric and disImp in imperial (the unit follows the locale here).
        double unit = app.prefs2.PrefsHelper.getSavedState(context) == 0 ? 1.0 : 1.609344;
        List<WorkoutRecord> all = AddWorkoutDbUtils.getAll(context);
        assertEquals(2, all.size());
        assertEquals(3000L, all.get(0).date); // newest first
        assertEquals(2400, all.get(1).duration);
        assertEquals(8.0 / unit, AddWorkoutDbUtils.getTotalDistance(context), 1e-9);

        assertTrue(AddWorkoutDbUtils.INSTANCE.deleteWorkout(context, all.get(1)));
        assertEquals(1, AddWorkoutDbUtils.INSTANCE.queryByDateRange(context, null, null).size());
        assertEquals(5.0 / unit, AddWorkoutDbUtils.getTotalDistance(context), 1e-9);
    }
}
