package app.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.prefs2.PrefsHelper;
import app.weekly.ReportImages;

/**
 * A weekly report page: its layout (a scrolling one on short screens), the header picture and
 * colour chosen for the report, and how many reports were shown before.
 */
public abstract class ReportBaseFragment extends Fragment {
    private static final String KEY_HEADER_INDEX = "weekly_report_header_index";
    private static final String KEY_HEADER_COLOR = "weekly_report_header_color";
    private static final String KEY_REPORT_COUNT = "weekly_report_count";
    /** Screens shorter than this (in dp) get the scrolling layout. */
    private static final int SCROLL_BELOW_DP = 640;

    protected final ReportConfig reportConfig = new ReportConfig();
    /** Reports shown before this one. */
    protected int reportCount;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reportCount = PrefsHelper.getWrappedPrefs(inflater.getContext()).getInt(KEY_REPORT_COUNT, 0);
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected boolean isScrollable() {
        Context context = getContext();
        return context != null && context.getResources().getConfiguration().screenHeightDp < SCROLL_BELOW_DP;
    }

    public static class ReportConfig {
        private final HeaderPreferences preferences = new HeaderPreferences();

        public HeaderPreferences getPreferences() {
            return preferences;
        }
    }

    /** The header picture and title colour saved for the next report page to show. */
    public static class HeaderPreferences {
        private SharedPreferences prefs(Context context) {
            return PrefsHelper.getWrappedPrefs(context);
        }

        public int getSavedIndex(Context context) {
            return prefs(context).getInt(KEY_HEADER_INDEX, 0);
        }

        public int getSavedColor(Context context) {
            return prefs(context).getInt(KEY_HEADER_COLOR, 0);
        }

        public void clearSaved(Context context) {
            prefs(context).edit().remove(KEY_HEADER_INDEX).remove(KEY_HEADER_COLOR).apply();
        }

        /** Shows the picture of the index (the first for one out of range) and a set title colour. */
        public void applyHeader(View root, ImageView header, TextView title, int index, int color) {
            if (header != null) {
                header.setImageResource(ReportImages.images[index >= 0 && index < ReportImages.images.length ? index : 0]);
            }
            if (title != null && color != 0) {
                title.setTextColor(color);
            }
        }
    }
}
