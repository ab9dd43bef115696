package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs2.PrefsHelper;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

@RunWith(RobolectricTestRunner.class)
public class RatingFunnelTest {

    private static class Answers implements DialogListener {
        final StringBuilder log = new StringBuilder();
        @Override public void onPositive() { log.append("+"); }
        @Override public void onNegative() { log.append("-"); }
        @Override public void onCancel() { log.append("c"); }
        @Override public void onDismiss() { }
    }

    private Context activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void eachRatingDialogRecordsItsAnswer() {
        Context context = activity();

        Answers scan = new Answers();
        ScanFeedbackDialog scanDialog = new ScanFeedbackDialog(context, scan);
        scanDialog.show();
        scanDialog.findViewById(R.id.tv_bad).performClick();
        assertEquals("-", scan.log.toString());
        assertTrue(PrefsHelper.getBoolean(context, "feedback_given", false));

        Answers thanks = new Answers();
        FeedbackThankDialog thank = new FeedbackThankDialog(context, thanks);
        thank.show();
        thank.findViewById(R.id.tv_ok).performClick();
        assertEquals("+", thanks.log.toString());
    }

    @Test
    public void aGoodScanAnswerLeavesTheFeedbackFlagUnset() {
        Context context = activity();
        Answers scan = new Answers();
        ScanFeedbackDialog scanDialog = new ScanFeedbackDialog(context, scan);
        scanDialog.show();
        scanDialog.findViewById(R.id.tv_good).performClick();
        assertEquals("+", scan.log.toString());
        assertFalse(PrefsHelper.getBoolean(context, "feedback_given", false));
    }
}
