package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.record.HourlyStepRecord;

/** The drinks logged, keyed by their record time; state 0 is a kept drink. */
public class HourlyRecordWriter {
    private final WaterDbHelper helper;

    public HourlyRecordWriter(Context context) {
        helper = WaterDbHelper.get(context);
    }

    private List<HourlyStepRecord> query(String where, String... args) {
        List<HourlyStepRecord> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query(WaterDbHelper.DRINK, null, where, args, null, null, "record_time")) {
            while (c.moveToNext()) {
                HourlyStepRecord r = new HourlyStepRecord();
                r.setRecordTime(c.getLong(0));
                r.setCapacity(c.getFloat(1));
                r.setWater(c.getFloat(2));
                r.setState(c.getInt(3));
                r.setAddTime(c.getLong(4));
                r.setModifyTime(c.getLong(5));
                list.add(r);
            }
        }
        return list;
    }

    private static ContentValues values(HourlyStepRecord r) {
        ContentValues v = new ContentValues();
        v.put("record_time", r.getRecordTime());
        v.put("capacity", r.getCapacity());
        v.put("water", r.getWater());
        v.put("state", r.getState());
        v.put("add_time", r.getAddTime());
        v.put("modify_time", r.getModifyTime());
        return v;
    }

    public boolean insert(HourlyStepRecord record) {
        return helper.getWritableDatabase().insertWithOnConflict(WaterDbHelper.DRINK, null, values(record), SQLiteDatabase.CONFLICT_REPLACE) >= 0;
    }

    public boolean update(HourlyStepRecord record) {
        return helper.getWritableDatabase().update(WaterDbHelper.DRINK, values(record), "record_time = ?",
                new String[] {String.valueOf(record.getRecordTime())}) > 0;
    }

    public boolean delete(HourlyStepRecord record) {
        return helper.getWritableDatabase().delete(WaterDbHelper.DRINK, "record_time = ?",
                new String[] {String.valueOf(record.getRecordTime())}) > 0;
    }

    public List<HourlyStepRecord> queryAll() {
        return query(null);
    }

    /** Records whose span (added .. modified) holds the span begin .. end. */
    public List<HourlyStepRecord> queryContaining(long begin, long end) {
        return query("add_time <= ? AND modify_time >= ?", String.valueOf(begin), String.valueOf(end));
    }

    /** Kept drinks recorded from begin to end. */
    public List<HourlyStepRecord> queryBetween(long begin, long end) {
        return query("state = 0 AND record_time BETWEEN ? AND ?", String.valueOf(begin), String.valueOf(end));
    }

    public HourlyStepRecord queryByTime(long time) {
        List<HourlyStepRecord> list = query("record_time = ?", String.valueOf(time));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The first drink ever logged, or null. */
    public HourlyStepRecord queryFirst() {
        List<HourlyStepRecord> list = query("state = 0");
        return list.isEmpty() ? null : list.get(0);
    }

    /** How many drinks are kept. */
    public long queryPeriod() {
        return query("state = 0").size();
    }

    /** Water drunk from begin to end; with all set, removed drinks count too. */
    public float sumRange(long begin, long end, boolean all) {
        float sum = 0f;
        for (HourlyStepRecord r : query((all ? "" : "state = 0 AND ") + "record_time BETWEEN ? AND ?",
                String.valueOf(begin), String.valueOf(end))) {
            sum += r.getWater();
        }
        return sum;
    }

    /** Writes every record of a restored backup (replacing rows with the same key); returns how many were written. */
    public int write(List<HourlyStepRecord> records) {
        int count = 0;
        if (records == null) return count;
        for (HourlyStepRecord record : records) {
            if (insert(record)) count++;
        }
        return count;
    }
}
