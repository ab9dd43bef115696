package pedometer.stepcounter.calorieburner.pedometerforwalking.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.fitness.Fitness;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.FitAvailability;

/** Google Fit import: the service connects through the Fit stand-in and broadcasts its result. */
@RunWith(RobolectricTestRunner.class)
public class GoogleFitServiceTest {
    private final List<Integer> statuses = new ArrayList<>();
    private Context context;

    @Before
    public void listen() {
        context = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                statuses.add(intent.getIntExtra(GoogleFitService.extraStatus, 99));
            }
        }, new IntentFilter(GoogleFitService.broadcastAction));
    }

    @After
    public void clear() {
        Fitness.clearServed();
    }

    private int runService() throws InterruptedException {
        Robolectric.buildService(GoogleFitService.class).create();
        for (int i = 0; i < 200 && statuses.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return statuses.get(0);
    }

    @Test
    public void withoutFitBroadcastsUnavailable() throws Exception {
        assertEquals(1, runService());
    }

    private void installFit() {
        PackageInfo fit = new PackageInfo();
        fit.packageName = FitAvailability.FIT_PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(fit);
    }

    @Test
    public void withFitButNoNewStepsBroadcastsDone() throws Exception {
        installFit();
        Fitness.serveSteps(System.currentTimeMillis() - 60_000L, 0);
        assertEquals(0, runService());
    }

    @Test
    public void withNewStepsThatTheStoreRefusesBroadcastsFailedAfterRetries() throws Exception {
        installFit();
        Fitness.serveSteps(System.currentTimeMillis() - 60_000L, 500);
        // The hourly buckets are read and merged, but StepRecordDao.saveRecord's column names are
        // hidden strings, so every write fails and the three retries end in -1.
        assertEquals(-1, runService());
    }
}
