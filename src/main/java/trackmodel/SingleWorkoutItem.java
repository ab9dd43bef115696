package trackmodel;

import android.content.Context;

import app.data.workout.WorkoutRecord;

/** A workout added by hand (saved by AddWorkoutDbUtils). */
public class SingleWorkoutItem extends WorkoutItem {
    public SingleWorkoutItem(Context context, WorkoutRecord record) {
        super(TrackEntry.copyFrom(context, record));
    }

    @Override
    public int getItemType() {
        return 33;
    }
}
