package reportdata;

import java.util.List;

import app.route.WorkoutRecord;
import app.tracking.ActivityRecord;

/** One day of the weekly report: its date (yyyyMMdd), its steps and its workouts. */
public class DayRecord {
    public final long date;
    public final int steps;
    public final int workouts;

    public DayRecord(long date, int steps, int workouts) {
        this.date = date;
        this.steps = steps;
        this.workouts = workouts;
    }

    /** The day from its stored step record (none: no steps) and the workouts done on it. */
    public static DayRecord create(long date, ActivityRecord record, List<WorkoutRecord> workouts) {
        return new DayRecord(date, record == null ? 0 : record.getCount(), workouts == null ? 0 : workouts.size());
    }
}
