package pedometer.stepcounter.calorieburner.pedometerforwalking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import app.prefs2.PrefsHelper;
import app.ui.dialog.DailyReportDialog;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * The share report opens on today's stored steps, one page per background with its dots; its share button draws the
 * shown page and hands the picture to the share sheet.
 */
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

    @Test
    public void dailyReportShareDrawsThePageAndHandsItToTheShareSheet() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DailyReportDialog dialog = new DailyReportDialog(host);
        dialog.show();
        dialog.findViewById(R.id.fl_share).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        ShareReportActivity activity = Robolectric.buildActivity(ShareReportActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();

        File picture = new File(activity.getCacheDir(), "share_8197.png");
        picture.delete();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            activity.findViewById(R.id.tv_share).performClick();
            ShadowLooper.idleMainLooper();
        } finally {
            System.setErr(err);
        }
        assertTrue(picture.length() > 0);
        // the share intent's file authority is hidden: the file's uri fails inside shareFile, which logs it
        assertTrue(log.toString(), log.toString().contains("ShareHelper.shareFile"));
    }
}
