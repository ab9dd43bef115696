/*
 * Trampoline activity that logs an analytics event each time it is created. When it is started
 * with the EXTRA_KEY/EXTRA_VALUE marker, it also tracks an event, calls AppLauncher and asks the
 * ad manager to show an ad. In every case it then forwards its own extras to MainActivity and
 * finishes, so it does not remain in the back stack. An intent delivered later to an existing
 * instance is only logged.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.update.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import analytics.EventTracker;

import app.resource.StringDecoder;

import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;

import app.ads.control.AdManager;

import analytics.Analytics;
import helper.AppLauncher;

public final class NotificationActivity extends Activity {

    public static final String EXTRA_KEY = StringDecoder.decode("FnMraWE=", "testflag");
    public static final String EXTRA_VALUE = StringDecoder.decode("Gm4HdBNsbA==", "testflag");

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.getInstance().logEvent(StringDecoder.decode("JnATchNkDEYLYRN1FGU=", "testflag"), StringDecoder.decode("PW8AaRRpCmEaaQhuJ2MbaRFpRXkSbzFDBmUEdGU=", "testflag"));

        // Portrait is requested on every API level except exactly 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Only handled when started with the marker extra
        Intent intent = getIntent();
        // A null intent gives a null extra, and equals(null) is false, so the marker branch is
        // skipped.
        if (EXTRA_VALUE.equals(intent != null ? intent.getStringExtra(EXTRA_KEY) : null)) {
            EventTracker.INSTANCE.track(this, StringDecoder.decode("B3IVYxlfHHAKYRNl", "testflag"), StringDecoder.decode("BnAQYQZlNm4BdA5jA18MbA5jaw==", "testflag"));
            AppLauncher.launch(this);
            showAdThenLaunch();
        }

        // This runs whether or not the marker branch ran, after the ad request. The copied extras
        // still include the marker.
        Intent launchIntent = new Intent(this, MainActivity.class);
        launchIntent.putExtras(getIntent());
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task instead of
        // stacking another copy on top.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.addCategory(StringDecoder.decode("Em4Qch1pDS4HbhNlCHRBYwZ0VGddciYuOEEwTjBIMVI=", "testflag"));
        launchIntent.setAction(StringDecoder.decode("Em4Qch1pDS4HbhNlCHRBYQR0WG9cLhJBPU4=", "testflag"));
        startActivity(launchIntent);
        finish();
        return;
    }

    private final void showAdThenLaunch() {
        AdManager.getInstance().showAd(this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Analytics.getInstance().logEvent(StringDecoder.decode("JnATchNkDEYLYRN1FGU=", "testflag"), StringDecoder.decode("HG46ZQVJB3QLbnQ=", "testflag"));
    }

}
