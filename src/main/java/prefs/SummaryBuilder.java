package prefs;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs2.PrefsHelper;
import model.DailySummary;
import model.SummaryPart;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The daily report's title and text: yesterday's steps against the goal. */
public class SummaryBuilder {
    /** The stored template, JSON {"key": .., "index": .., "showTitle": ..}; none is stored unless set. */
    public static final String KEY_TEMPLATE = "daily_summary_template";
    /** Set when yesterday's goal was reached before the report was due, so none is shown. */
    public static boolean goalReachedBefore;

    public static DailySummary loadSummary(Context context) {
        String json = PrefsHelper.getWrappedPrefs(context).getString(KEY_TEMPLATE, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            return new DailySummary(o.getString("key"), o.optInt("index"), o.optBoolean("showTitle", true));
        } catch (JSONException e) {
            return null;
        }
    }

    public static SummaryPart buildContent(Context context, DailySummary summary, int steps) {
        String text = context.getString(R.string.daily_report_steps, steps, PrefsHelper.getTargetSteps(context));
        return new SummaryPart(text, summary == null ? null : summary.key + "_content");
    }

    public static SummaryPart buildTitle(Context context, DailySummary summary, int steps) {
        return new SummaryPart(context.getString(R.string.daily_report_title), summary == null ? null : summary.key + "_title");
    }
}
