package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.pedometer.data.DateUtil;
import app.record.DailyGoal;

/** Each day's water goal, keyed by the day (yyyyMMdd); a goal holds until the next one is set. */
public class DailyRecordWriter {
    private final WaterDbHelper helper;

    public DailyRecordWriter(Context context) {
        helper = WaterDbHelper.get(context);
    }

    private List<DailyGoal> query(String where, String order, String... args) {
        List<DailyGoal> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query(WaterDbHelper.GOAL, null, where, args, null, null, order)) {
            while (c.moveToNext()) {
                DailyGoal g = new DailyGoal();
                g.setDate(c.getLong(0));
                g.setTargetCapacity(c.getLong(1));
                g.setState(c.getInt(2));
                g.setAddTime(c.getLong(3));
                g.setModifyTime(c.getLong(4));
                list.add(g);
            }
        }
        return list;
    }

    private static ContentValues values(DailyGoal g) {
        ContentValues v = new ContentValues();
        v.put("date", g.getDate());
        v.put("target", g.getTargetCapacity());
        v.put("state", g.getState());
        v.put("add_time", g.getAddTime());
        v.put("modify_time", g.getModifyTime());
        return v;
    }

    public boolean insert(DailyGoal goal) {
        return helper.getWritableDatabase().insertWithOnConflict(WaterDbHelper.GOAL, null, values(goal), SQLiteDatabase.CONFLICT_REPLACE) >= 0;
    }

    public boolean update(DailyGoal goal) {
        return helper.getWritableDatabase().update(WaterDbHelper.GOAL, values(goal), "date = ?",
                new String[] {String.valueOf(goal.getDate())}) > 0;
    }

    public List<DailyGoal> queryAll() {
        return query(null, "date");
    }

    public DailyGoal queryByDay(long day) {
        List<DailyGoal> list = query("date = ?", null, String.valueOf(day));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The goal in force at the time: the last one set on or before its day. */
    public DailyGoal queryByTime(long time) {
        List<DailyGoal> list = query("date <= ?", "date DESC", String.valueOf(DateUtil.dateKeyOfMillis(time)));
        return list.isEmpty() ? null : list.get(0);
    }

    /** Writes every record of a restored backup (replacing rows with the same key); returns how many were written. */
    public int write(List<DailyGoal> records) {
        int count = 0;
        if (records == null) return count;
        for (DailyGoal record : records) {
            if (insert(record)) count++;
        }
        return count;
    }
}
