package reportdata;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs2.PrefsHelper;

/** The figures WeeklyReport.prepare saved for the report: this week's and last week's steps. */
public class ReportState {
    static final String KEY_WEEK_STEPS = "weekly_report_week_steps";
    static final String KEY_DAYS_WALKED = "weekly_report_days_walked";
    static final String KEY_LAST_WEEK_STEPS = "weekly_report_last_week_steps";

    public final int weekSteps;
    public final int daysWalked;
    public final int lastWeekSteps;

    public ReportState(int weekSteps, int daysWalked, int lastWeekSteps) {
        this.weekSteps = weekSteps;
        this.daysWalked = daysWalked;
        this.lastWeekSteps = lastWeekSteps;
    }

    public static ReportState load(Context context) {
        SharedPreferences prefs = PrefsHelper.getWrappedPrefs(context);
        return new ReportState(prefs.getInt(KEY_WEEK_STEPS, 0), prefs.getInt(KEY_DAYS_WALKED, 0),
                prefs.getInt(KEY_LAST_WEEK_STEPS, 0));
    }

    public void save(Context context) {
        PrefsHelper.getWrappedPrefs(context).edit().putInt(KEY_WEEK_STEPS, weekSteps)
                .putInt(KEY_DAYS_WALKED, daysWalked).putInt(KEY_LAST_WEEK_STEPS, lastWeekSteps).apply();
    }

    /**
     * No steps: EMPTY; under three days walked: LIMITED; with last week's steps to compare,
     * PROGRESS when this week is ahead, else COMPARISON; without them DETAILED for a week walked
     * every day, else STANDARD.
     */
    public ReportType getType() {
        if (weekSteps <= 0) {
            return ReportType.EMPTY;
        }
        if (daysWalked < 3) {
            return ReportType.LIMITED;
        }
        if (lastWeekSteps > 0) {
            return weekSteps > lastWeekSteps ? ReportType.PROGRESS : ReportType.COMPARISON;
        }
        return daysWalked == 7 ? ReportType.DETAILED : ReportType.STANDARD;
    }
}
