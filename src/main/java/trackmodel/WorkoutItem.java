package trackmodel;

/** A workout row of the history: the record it shows, as a TrackEntry. */
public abstract class WorkoutItem extends HistoryItem {
    private final TrackEntry entry;

    protected WorkoutItem(TrackEntry entry) {
        this.entry = entry;
    }

    public TrackEntry entry() {
        return entry;
    }

    @Override
    public long time() {
        return entry.date;
    }
}
