package vl;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.prefs2.PrefsHelper;

/** Tells the reminder parts that their settings changed, so that they arm themselves again. */
public class ReminderUtils {
    public static final String EXTRA_NOTIFY_NOW = "notify_now";

    public static void refresh(Context context, boolean notifyNow) {
        Intent intent = new Intent(PrefsHelper.ACTION_SETTINGS_CHANGED);
        intent.putExtra(EXTRA_NOTIFY_NOW, notifyNow);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
