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
}
