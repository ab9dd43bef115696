package util;

import android.content.Context;

import drink.DrinkDataManager;

/** Brings the drink reminder in line with the water log. */
public class AlarmHelper {
    /** With show false (a drink was just logged) a reminder still showing is taken down. */
    public static void refresh(Context context, boolean show) {
        if (!show) {
            DrinkDataManager.getInstance(context).cancelReminder();
        }
    }
}
