package reportui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs2.PrefsHelper;
import app.weeklyreport.debug.WeeklyReport;
import reportdata.ReportState;
import reportdata.ReportType;
import steptracker.healthandfitness.walkingtracker.pedometer.R;
import ui.chart.BarChartView;

/** The weekly report sums this week's stored steps, picks its page by them and shows them in a chart. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyReportTest {

    @Test
    public void preparedWeekShownOnItsPage() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsHelper.loadTodayData(context);
        PrefsHelper.todaySteps = 5000;
        PrefsHelper.handleDataChanged(context);
        PrefsHelper.todaySteps = 0;

        WeeklyReport.prepare(context);
        ReportState state = ReportState.load(context);
        assertEquals(5000, state.weekSteps);
        assertEquals(ReportType.LIMITED, state.getType());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new LimitedReportFragment()).commitNow();
        assertEquals("5000", ((TextView) activity.findViewById(R.id.tv_week_steps)).getText().toString());
        assertTrue(((FrameLayout) activity.findViewById(R.id.fl_week_chart)).getChildAt(0) instanceof BarChartView);
    }

    @Test
    public void pageFollowsTheWeeksFigures() {
        assertEquals(ReportType.EMPTY, new ReportState(0, 0, 0).getType());
        assertEquals(ReportType.LIMITED, new ReportState(9000, 2, 0).getType());
        assertEquals(ReportType.STANDARD, new ReportState(30000, 5, 0).getType());
        assertEquals(ReportType.DETAILED, new ReportState(50000, 7, 0).getType());
        assertEquals(ReportType.PROGRESS, new ReportState(30000, 5, 20000).getType());
        assertEquals(ReportType.COMPARISON, new ReportState(30000, 5, 40000).getType());
    }
}
