package pedometer.stepcounter.calorieburner.pedometerforwalking.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.prefs2.PrefsHelper;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The share report opens on today's stored steps, one page per background with its dots. */
@RunWith(RobolectricTestRunner.class)
public class ShareReportActivityTest {

    @Test
    public void showsTodaysStoredSteps() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsHelper.loadTodayData(context);
        PrefsHelper.todaySteps = 4321;
        PrefsHelper.handleDataChanged(context);
        PrefsHelper.todaySteps = 0;

        ShareReportActivity activity = Robolectric.buildActivity(ShareReportActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        TextView steps = activity.findViewById(R.id.cs_tv_data_main);
        assertEquals("4321", steps.getText().toString());
        RecyclerView dots = activity.findViewById(R.id.rv_share_points);
        assertEquals(3, dots.getAdapter().getItemCount());
    }
}
