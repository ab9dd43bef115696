package optout;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Whether the user has turned the app's notifications off, so that prompts about them stay away. */
public class OptOutChecker {
    public static boolean isOptedOut(Context context) {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
