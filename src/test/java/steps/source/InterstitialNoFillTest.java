package steps.source;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adevents.AdEventListener;
import app.prefs2.PrefsHelper;

/** A full-screen ad is asked for only while the ads are on; no network fills it and its listener hears so. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialNoFillTest {

    @Test
    public void boughtUserIsNotAskedAndUnpaidUserGetsNoFill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger failed = new AtomicInteger();
        AdEventListener listener = new AdEventListener() {
            @Override
            public void onLoadFailed() {
                failed.incrementAndGet();
            }
        };

        PrefsHelper.notifyStateChanged(activity, true);
        CounterStepSource.getInstance().showAd(activity, listener);
        assertEquals(0, failed.get());

        PrefsHelper.notifyStateChanged(activity, false);
        CounterStepSource.getInstance().showAd(activity, listener);
        assertEquals(1, failed.get());
    }
}
