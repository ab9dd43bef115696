package trackmodel;

import app.route.WorkoutRecord;

/** A tracked workout (saved by WorkOutUtils): its route record is entry().route. */
public class MixedWorkoutItem extends WorkoutItem {
    public MixedWorkoutItem(WorkoutRecord record) {
        super(TrackEntry.fromRoute(record));
    }

    @Override
    public int getItemType() {
        return 23;
    }
}
