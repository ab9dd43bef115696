package compat;

import android.app.NotificationChannel;

import androidx.annotation.RequiresApi;

/** Makes a notification channel (API 26+; callers check the API level first). */
@RequiresApi(26)
public class ChannelFactory {
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
