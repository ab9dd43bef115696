package common;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs2.PrefsHelper;

/** Counts the weekly reports shown (ReportBaseFragment reads the count). */
public class ReportCounter {
    static final String KEY_REPORT_COUNT = "weekly_report_count";

    public static void recordShown(Context context) {
        SharedPreferences prefs = PrefsHelper.getWrappedPrefs(context);
        prefs.edit().putInt(KEY_REPORT_COUNT, prefs.getInt(KEY_REPORT_COUNT, 0) + 1).apply();
    }
}
