package host;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.widget.TextView;

/** What the app's screens and milestones ask of their host: settings, events, fonts, colours, values and bitmaps. */
public interface ThemeHost {
    boolean isPrivacyOptedIn(Context context);

    boolean isFirstLaunch(Context context, String flag);

    Context wrapContext(Context context);

    void reportEvent(Context context, String category, String action);

    void reportError(Context context, Throwable th);

    Typeface getTypeface(Context context);

    void showDialog(Context context, int dialogType, String title, String message, String buttonText);

    void showErrorDialog(Context context, String message, Throwable th, boolean retryable);

    int getHighlightColor(Context context, String colorRole);

    void applyFont(TextView view, int fontStyle, boolean useDigit);

    String getReportTitle(Context context, int dataType);

    SharedPreferences getPreferences(Context context);

    /** Kind 0 today's steps, 1 total steps, 2 total km, 3 days walked, 4 days in a row. */
    double getStepValue(Context context, int metricType);

    String buildRandomSequence();

    Bitmap loadBitmap(Context context, int resId);
}
