package sync;

import android.content.Context;

import app.tracking.ActivityRecord;
import model.RecordBatch;

/** Decides which synced day records must be written over the stored ones. */
public class SyncPlanner {

    public static class Plan {
        public final RecordBatch batch = new RecordBatch();
        public boolean hasChanges;
    }

    /**
     * A synced day with no stored record is written as it is; a stored day is written only when
     * the synced one raises one of its hours (the stored record keeps its other hours).
     */
    public static Plan plan(Context context, RecordBatch synced, RecordBatch stored) {
        Plan plan = new Plan();
        for (ActivityRecord record : synced.records) {
            ActivityRecord old = null;
            for (ActivityRecord candidate : stored.records) {
                if (candidate.dayKey == record.dayKey) {
                    old = candidate;
                    break;
                }
            }
            if (old == null) {
                plan.batch.records.add(record);
            } else {
                ActivityRecord merged = old.clone();
                if (merged.syncEntries(record)) {
                    plan.batch.records.add(merged);
                }
            }
        }
        plan.batch.prepare();
        plan.hasChanges = !plan.batch.records.isEmpty();
        return plan;
    }
}
