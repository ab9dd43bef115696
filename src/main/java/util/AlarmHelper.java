package util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import drink.DrinkDataManager;
import helper.AppLauncher;

/** Brings the drink reminder in line with the water log and with its switch. */
public class AlarmHelper {
    /** What the reminder's alarm broadcasts. */
    public static final String ACTION_DRINK_REMINDER = "util.AlarmHelper.DRINK_REMINDER";

    /**
     * With show false (a drink was just logged, or the reminder switched off) a reminder still
     * showing is taken down. While the reminder is on its alarm is set again, hourly from now;
     * switched off, the alarm is cancelled.
     */
    public static void refresh(Context context, boolean show) {
        if (!show) {
            DrinkDataManager.getInstance(context).cancelReminder();
        }
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent remind = PendingIntent.getBroadcast(context, 0,
                new Intent(ACTION_DRINK_REMINDER).setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        if (AppLauncher.isReminderEnabled(context)) {
            alarms.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
                    AlarmManager.INTERVAL_HOUR, remind);
        } else {
            alarms.cancel(remind);
        }
    }
}
