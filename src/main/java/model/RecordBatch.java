package model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.tracking.ActivityRecord;

/** A set of day records moved together between Google Fit and the step store. */
public class RecordBatch {
    public List<ActivityRecord> records = new ArrayList<>();

    /** Drops empty slots and orders the records by day. */
    public void prepare() {
        records.removeAll(Collections.singleton(null));
        Collections.sort(records, new Comparator<ActivityRecord>() {
            @Override
            public int compare(ActivityRecord a, ActivityRecord b) {
                return Long.compare(a.dayKey, b.dayKey);
            }
        });
    }
}
