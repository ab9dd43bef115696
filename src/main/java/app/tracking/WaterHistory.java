package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import app.pedometer.data.DateUtil;
import app.pedometer.data.StepRecordDao;
import app.resource.StringDecoder;

import java.util.ArrayList;

public class WaterHistory {

    ArrayList<ActivityRecord> entries = null;

    public WaterHistory(Context context) {
        entries = new ArrayList<>(2);
    }

    public WaterHistory(Context context, long dayStart) {
        entries = new ArrayList<>(2);
        entries.add(new ActivityRecord(context, dayStart));
    }

    public static WaterHistory parse(Context context, String serialized) {
        WaterHistory history = new WaterHistory(context);
        if (!TextUtils.isEmpty(serialized)) {
            String[] parts = serialized.split(StringDecoder.decode("", ""));
            int pairs = parts.length / 2;
            for (int i = 0; i < pairs; i++) {
                try {
                    long dayStart = Long.parseLong(parts[i * 2]);

                    ActivityRecord record = ActivityRecord.fromEncoded(context,
                            parts[i * 2 + 1], dayStart);

                    if (record != null) {
                        history.entries.add(record);
                    } else {
                        return history;
                    }
                } catch (Exception e) {
                    // Invalid entry
                    e.printStackTrace();
                    return history;
                }
            }
        }

        return history;
    }

    public void record(Context context, long now, int deltaAmount, long timestamp) {
        long dayStart = DateUtil.getDayStart(now);

        boolean recorded = false;
        for (ActivityRecord record : entries) {
            if (dayStart == record.dayKey) {
                // Record entry into the matching day
                recorded = record.recordEntry(context, now, deltaAmount, timestamp);
            }
        }

        if (!recorded) {
            // Add new entry to history
            ActivityRecord record = new ActivityRecord(context, now);
            record.recordEntry(context, now, deltaAmount, timestamp);
            entries.add(record);
        }
    }

    public ActivityRecord pickCurrent(Context context, ActivityRecord current) {
        long now = System.currentTimeMillis();
        long dayStart = DateUtil.getDayStart(now);

        ActivityRecord newCurrent = null;

        for (ActivityRecord record : entries) {
            ActivityRecord stored;
            if (record.dayKey != current.dayKey) {
                stored = StepRecordDao.queryById(context, record.dayKey);
            } else {
                stored = current;
            }

            if (stored != null) {
                stored.merge(context, record);
                record = stored;
            }

            StepRecordDao.saveRecord(context, record);

            if (dayStart == record.dayKey) {
                // Remember today's record
                newCurrent = record;
            }
        }

        if (newCurrent == null) {
            newCurrent = StepRecordDao.queryById(context, dayStart);
            if (newCurrent == null) {
                newCurrent = new ActivityRecord(context, now);
            }
        }

        return newCurrent;
    }

    public int totalVolume() {
        int count = 0;
        for (ActivityRecord record : entries) {
            count += record.getCount();
        }

        return count;
    }

    public String serialize() {
        StringBuilder sb = new StringBuilder(1024);

        for (ActivityRecord record : entries) {
            sb.append(record.dayKey).append(',').append(record.encode()).append(',');
        }

        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }

        return sb.toString();
    }
}
