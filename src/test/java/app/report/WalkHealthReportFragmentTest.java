package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs2.PrefsHelper;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The walk-health page shows the header picture saved for the report, then forgets the choice. */
@RunWith(RobolectricTestRunner.class)
public class WalkHealthReportFragmentTest {

    @Test
    public void showsSavedHeaderPicture() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsHelper.getWrappedPrefs(context).edit().putInt("weekly_report_header_index", 2).apply();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WalkHealthReportFragment()).commitNow();

        ImageView header = activity.findViewById(R.id.iv_bg_header);
        assertEquals(R.drawable.bg_weekly_report_3, shadowOf(header.getDrawable()).getCreatedFromResId());
        assertTrue(new WalkHealthReportFragment().reportConfig.getPreferences().getSavedIndex(context) == 0);
    }
}
