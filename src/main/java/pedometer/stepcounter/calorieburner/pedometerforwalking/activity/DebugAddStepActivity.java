package pedometer.stepcounter.calorieburner.pedometerforwalking.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The debug screen (opened from the debug notice of debug builds). Its switches are read by the
 * app's checks; they start off.
 */
public class DebugAddStepActivity extends BaseActivity {
    /** Minutes between reminder ads in test mode; negative: use the configured value. */
    public static int debugInterval = -1;
    public static int autoStartOverride;
    public static int regionConsentOverride;
    public static Boolean fitSyncOverride;
    public static boolean debugForceInviteDialog;
    public static boolean debugInviteExpiresInDay;
    public static boolean debugInviteExpiresInMinute;
    public static boolean debugReferrerException;
    public static boolean forceBackgroundService;
    public static boolean forceNotificationPrompt;
    public static boolean forceSyncPrompt;
    public static boolean showAllRows;
    public static boolean showTtsToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    @Override
    public String getPageName() {
        return "debug";
    }
}
