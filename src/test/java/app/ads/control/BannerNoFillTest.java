package app.ads.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zaldadex.stepcounter.activity.InstructionsActivity;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** An ad screen opened by its intent asks for its native banner; no network fills it, and the screen stays without ad. */
@RunWith(RobolectricTestRunner.class)
public class BannerNoFillTest {

    @Test
    public void adScreenAsksForBannerAndHandlesNoFill() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstructionsActivity.class);
        InstructionsActivity activity = Robolectric.buildActivity(InstructionsActivity.class, intent).setup().get();

        assertTrue(NativeBannerAdManager.getInstance().hasEntryFor(activity));
        ViewGroup adLayout = activity.findViewById(R.id.ad_layout);
        assertEquals(0, adLayout.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.line_top_ad).getVisibility());
        assertTrue(activity.isActive());
    }
}
