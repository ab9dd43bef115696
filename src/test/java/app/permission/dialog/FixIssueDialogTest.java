package app.permission.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

import app.prefs2.PrefsHelper;

import net.calnovan.PermissionConfig;
import net.calnovan.PermissionManager;
import net.calnovan.server.ConfigServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The fix dialog, opened by StepCounterManager.checkAndShowReminder, on a Xiaomi phone whose configuration comes from the config server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FixIssueDialogTest {
    private static final ComponentName BATTERY = new ComponentName(
            "com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
    private static final ComponentName AUTO_START = new ComponentName(
            "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
    private final Context context = RuntimeEnvironment.getApplication();
    private ConfigServer server;

    private static void reset(Class<?> owner) throws Exception {
        Field instance = owner.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        reset(PermissionManager.class);
        reset(StepCounterManager.class);

        StepStateHolder.clearInstance();
        PermissionManager.getInstance().setStringDecoder(s -> s);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(BATTERY);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(AUTO_START);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private void serve(String configs) throws Exception {
        // the manager's first start loads the cached configuration on its own thread; the daily
        // fetch that follows it needs the network check, which the hidden service name stops here
        StepCounterManager.getInstance(context);
        for (int i = 0; i < 100 && PermissionManager.getInstance().parsedState.getValue() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server = new ConfigServer(new JSONObject(configs));
        Field host = PermissionConfig.class.getDeclaredField("configHost");
        host.setAccessible(true);
        host.set(PermissionConfig.getInstance(), server.url());
        PermissionManager.getInstance().checkPermissionOnline(context, "en");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowOfTheFixDialogStartsTheSettingsPageTheConfigurationNames() throws Exception {
        serve("{\"xiaomi\":{\"battery\":[{\"index\":1,\"package\":\"com.miui.powerkeeper\","
                + "\"class\":\"com.miui.powerkeeper.ui.HiddenAppsConfigActivity\"}],"
                + "\"autostart\":[{\"index\":1,\"package\":\"com.miui.securitycenter\","
                + "\"class\":\"com.miui.permcenter.autostart.AutoStartManagementActivity\"}]}}");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);

        assertTrue(StepCounterManager.checkAndShowReminder(activity, true, false));
        shadowOf(Looper.getMainLooper()).idle();
        FixIssueDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FixIssueDialog) dialog = (FixIssueDialog) f;
        }
        assertTrue(dialog.isShowing());

        dialog.protectAppRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BATTERY, started.getComponent());
    }

    @Test
    public void noConfigurationForThePhoneShowsNoDialog() throws Exception {
        serve("{\"samsung\":{}}");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        StepCounterManager.checkAndShowReminder(activity, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void guideDialogCheckTurnsTheReminderOff() throws Exception {
        serve("{\"xiaomi\":{\"autostart\":[{\"index\":1,\"package\":\"com.miui.securitycenter\","
                + "\"class\":\"com.miui.permcenter.autostart.AutoStartManagementActivity\"}]}}");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PermissionGuideDialog dialog = new PermissionGuideDialog();
        StepCounterManager.getInstance(activity).showFragment(activity, dialog, true, true, false);
        shadowOf(Looper.getMainLooper()).idle();

        ImageView check = dialog.getView().findViewById(R.id.iv_check_icon);
        dialog.getView().findViewById(R.id.cl_check).performClick();
        assertEquals(R.drawable.vector_ic_check, shadowOf(check.getDrawable()).getCreatedFromResId());
        assertFalse(PrefsHelper.getBooleanSafe(context, "permission_reminder_on", true));
    }
}
