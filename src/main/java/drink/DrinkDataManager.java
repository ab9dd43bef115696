package drink;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** The water log's side effects: the drink reminder that a logged drink makes moot. */
public class DrinkDataManager {
    /** Id of the posted "time to drink" notification. */
    public static final int REMINDER_NOTIFICATION_ID = 0x7A7E;
    private static DrinkDataManager instance;
    private final Context context;

    private DrinkDataManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DrinkDataManager getInstance(Context context) {
        if (instance == null) instance = new DrinkDataManager(context);
        return instance;
    }

    /** Takes down a drink reminder still showing. */
    public void cancelReminder() {
        NotificationManagerCompat.from(context).cancel(REMINDER_NOTIFICATION_ID);
    }

    public static DrinkDataManager get(Context context) {
        return getInstance(context);
    }

    /** Water (millilitres) drunk from start to end. */
    public float sumAmount(long start, long end) {
        return new app.storage.HourlyRecordWriter(context).sumRange(start, end, false);
    }

    /** The whole log: firstDay is when the first drink was logged (now when none was). */
    public model.DrinkRecord getTodayRecord() {
        model.DrinkRecord record = new model.DrinkRecord();
        app.record.HourlyStepRecord first = new app.storage.HourlyRecordWriter(context).queryFirst();
        record.firstDay = first != null ? first.getRecordTime() : System.currentTimeMillis();
        record.endTime = System.currentTimeMillis();
        return record;
    }

    /** The water drunk in the hour that ends at endTime. */
    public model.DrinkRecord findRecord(long endTime) {
        model.DrinkRecord record = new model.DrinkRecord();
        record.startTime = endTime - 60 * 60 * 1000L + 1;
        record.endTime = endTime;
        record.water = sumAmount(record.startTime, endTime);
        return record;
    }
}
