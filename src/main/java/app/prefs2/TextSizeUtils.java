package app.prefs2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.core.widget.TextViewCompat;

import java.util.HashMap;
import java.util.Map;

/** Text sizes that fit given widths, text measuring, and the screen sizes they depend on. */
public class TextSizeUtils {

    /** Adds a span over [start, end) of a text being built. */
    public interface SpanListener {
        void applySpan(Context ctx, SpannableStringBuilder sb, int start, int end);
    }

    /** Font scale above which text is shown at this scale, so the fixed layouts keep their shape. */
    private static final float MAX_FONT_SCALE = 1.0f;

    /** Sizes found by autoFitTextSize, by text, width and size range; emptied by refresh(). */
    private static final Map<String, Float> fitCache = new HashMap<>();

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Screen width in dp. */
    public static float getDisplayWidth(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    /** Width of the view's text in its paint, in pixels; 0 for no view. */
    public static float measureTextWidth(TextView view) {
        if (view == null || view.getText() == null) {
            return 0f;
        }
        return view.getPaint().measureText(view.getText().toString());
    }

    public static void setViewWidth(TextView view, int width) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    /** The text laid out in the view's paint at its natural width. */
    public static StaticLayout createLayout(TextView view, CharSequence text) {
        TextPaint paint = view.getPaint();
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        return newLayout(text, paint, Math.max(width, 1), true);
    }

    public static CharSequence fromHtml(Context context, String html, Html.TagHandler tagHandler) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, null, tagHandler);
    }

    /** The largest size, from textSize down, at which text fits maxWidth in maxLines lines. */
    public static float fitTextSize(TextView view, float maxWidth, float textSize, int maxLines, CharSequence text) {
        return fit(view, maxWidth, textSize, 1f, maxLines, true, text);
    }

    public static float calculateTextSize(TextView view, float maxWidth, float textSize, int maxLines, CharSequence text) {
        return fitTextSize(view, maxWidth, textSize, maxLines, text);
    }

    /** As fitTextSize, but never below minSize. */
    public static float calculateTextSizeInRange(TextView view, float maxWidth, float maxSize, float minSize,
                                                 int maxLines, CharSequence text) {
        return fit(view, maxWidth, maxSize, minSize, maxLines, true, text);
    }

    /** One size at which every text fits: the smallest of their fitted sizes. */
    public static float fitTextSizeForAll(TextView view, float maxWidth, float textSize, int maxLines,
                                          boolean includePad, CharSequence... texts) {
        float size = textSize;
        for (CharSequence text : texts) {
            size = Math.min(size, fit(view, maxWidth, textSize, 1f, maxLines, includePad, text));
        }
        return size;
    }

    /** Sets the largest size in [minSize, maxSize] at which the view's text fits maxWidth on one line. */
    public static void autoFitTextSize(TextView view, float maxWidth, float maxSize, float minSize) {
        CharSequence text = view.getText() == null ? "" : view.getText();
        String key = text + "|" + maxWidth + "|" + maxSize + "|" + minSize;
        Float size;
        synchronized (fitCache) {
            size = fitCache.get(key);
        }
        if (size == null) {
            size = fit(view, maxWidth, maxSize, minSize, 1, true, text);
            synchronized (fitCache) {
                fitCache.put(key, size);
            }
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /** Forgets the sizes autoFitTextSize has found, so they are measured again. */
    public static void refresh() {
        synchronized (fitCache) {
            fitCache.clear();
        }
    }

    /** Lets the view's text size shrink from the first dimension down to the second to fit the view. */
    public static void applyTextSize(Context context, TextView view, int maxSizeRes, int minSizeRes) {
        Resources res = context.getResources();
        int max = res.getDimensionPixelSize(maxSizeRes);
        int min = Math.min(res.getDimensionPixelSize(minSizeRes), max);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(view, min, max, 1, TypedValue.COMPLEX_UNIT_PX);
    }

    /** Sets the drawable as the window background of the context's activity. */
    public static void applyTextSize(Context context, int drawableRes) {
        if (context instanceof Activity && ((Activity) context).getWindow() != null) {
            ((Activity) context).getWindow().setBackgroundDrawableResource(drawableRes);
        }
    }

    /** Keeps the activity's text at no more than MAX_FONT_SCALE of its size. */
    public static void applyScale(Activity activity) {
        if (activity == null) {
            return;
        }
        Resources res = activity.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale > MAX_FONT_SCALE) {
            Configuration capped = new Configuration(config);
            capped.fontScale = MAX_FONT_SCALE;
            android.util.DisplayMetrics metrics = res.getDisplayMetrics();
            metrics.scaledDensity = metrics.density * MAX_FONT_SCALE;
            res.updateConfiguration(capped, metrics);
        }
    }

    public static void adjustTextSize(Activity activity) {
        applyScale(activity);
    }

    /** Draws the activity under a transparent status bar, with dark icons on a light look. */
    public static void applyWindowStyle(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        boolean dark = app.pedometer.data.ThemeManager.getInstance(activity).isDarkTheme();
        StatusBarUtils.setStatusBarMode(activity, !dark);
    }

    private static float fit(TextView view, float maxWidth, float maxSize, float minSize, int maxLines,
                             boolean includePad, CharSequence text) {
        if (text == null || text.length() == 0 || maxWidth <= 0) {
            return maxSize;
        }
        TextPaint paint = new TextPaint(view != null ? view.getPaint() : new TextPaint(TextPaint.ANTI_ALIAS_FLAG));
        int width = (int) maxWidth;
        float size = maxSize;
        while (size > minSize) {
            paint.setTextSize(size);
            if (newLayout(text, paint, width, includePad).getLineCount() <= maxLines) {
                return size;
            }
            size = Math.max(minSize, size - 1f);
        }
        return minSize;
    }

    private static StaticLayout newLayout(CharSequence text, TextPaint paint, int width, boolean includePad) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setIncludePad(includePad)
                    .build();
        }
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, includePad);
    }
}
