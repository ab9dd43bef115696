package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import analytics.Analytics;
import app.prefs2.PrefsHelper;
import milestone.ui.MilestoneUtils;
import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp;
import text.TextFormatHost;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * Where the milestones keep their state and read their values: the app's preferences, the
 * per-kind values (0 best day's steps, 1 total steps, 2 total km, 3 days walked, 4 days in a row),
 * and how their texts are marked.
 */
public class SettingsStore implements TextFormatHost {
    private static final SettingsStore INSTANCE = new SettingsStore();
    private static final String VALUE_KEY = "milestone_value_";
    private static final String LEVELS_KEY = "milestone_step_levels";

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getStorage(Context context) {
        return PrefsHelper.getWrappedPrefs(context);
    }

    /** A stored switch; an unset one follows the unit setting (true for kilometres). */
    public boolean getBoolean(Context context, String key) {
        return getStorage(context).getBoolean(key, PrefsHelper.getSavedState(context) == 0);
    }

    /** The stored value of a milestone kind. */
    public double getDouble(Context context, int type) {
        if (context == null) {
            return 0;
        }
        return getStorage(context).getFloat(VALUE_KEY + type, 0f);
    }

    /** The comma-separated level percentages last stored, or "" when none are. */
    public String getStoredLevels() {
        Context context = MyApp.appContextRef == null ? null : MyApp.appContextRef.get();
        return context == null ? "" : getStorage(context).getString(LEVELS_KEY, "");
    }

    public void onUnlock(Context context, String key, String label) {
        Analytics.logEvent(context, "milestone", key, label);
    }

    public Bitmap loadBitmap(Context context, int resId) {
        Drawable d = ContextCompat.getDrawable(context, resId);
        if (d == null) {
            return null;
        }
        int w = Math.max(1, d.getIntrinsicWidth());
        int h = Math.max(1, d.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The short level label for imperial units' users is the alternate one. */
    public boolean useAlternateLabel(Context context) {
        return PrefsHelper.getSavedState(context) != 0;
    }

    public Typeface getTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    /** A colour resource by name, or the app's primary colour. */
    public int getColor(Context context, String name) {
        int id = TextUtils.isEmpty(name) ? 0
                : context.getResources().getIdentifier(name, "color", context.getPackageName());
        return ContextCompat.getColor(context, id != 0 ? id : R.color.colorPrimary);
    }

    @Override
    public CharSequence formatValue(Context context, float value, boolean withUnit) {
        return MilestoneUtils.formatCount((int) value);
    }

    @Override
    public CharSequence highlight(Context context, String text, String part) {
        SpannableString s = new SpannableString(text);
        mark(context, s, text, part);
        return s;
    }

    @Override
    public CharSequence highlightPair(Context context, String text, String first, String second, int count) {
        SpannableString s = new SpannableString(text);
        mark(context, s, text, first);
        if (count > 1) {
            mark(context, s, text, second);
        }
        return s;
    }

    private void mark(Context context, SpannableString s, String text, String part) {
        if (TextUtils.isEmpty(part)) {
            return;
        }
        int start = text.indexOf(part);
        if (start < 0) {
            return;
        }
        int end = start + part.length();
        s.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(getColor(context, null)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
