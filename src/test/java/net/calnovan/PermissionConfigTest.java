package net.calnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Field;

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

/**
 * The daily configuration fetch against the config server's stand-in (127.0.0.1, free port, its
 * address in the host setting), on a Xiaomi phone.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionConfigTest {
    private static final ComponentName AUTO_START = new ComponentName(
            "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
    private final Context context = RuntimeEnvironment.getApplication();
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        Field instance = PermissionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // the maker is read when the manager is made
        PermissionManager.getInstance().setStringDecoder(s -> s);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(AUTO_START);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void serve(String configs) throws Exception {
        server = new ConfigServer(new JSONObject(configs));
        Field host = PermissionConfig.class.getDeclaredField("configHost");
        host.setAccessible(true);
        host.set(PermissionConfig.getInstance(), server.url());
    }

    @Test
    public void fetchedConfigOpensTheAutoStartPageItNames() throws Exception {
        serve("{\"xiaomi\":{\"autostart\":[{\"index\":1,\"package\":\"com.miui.securitycenter\","
                + "\"class\":\"com.miui.permcenter.autostart.AutoStartManagementActivity\"}]}}");
        PermissionManager manager = PermissionManager.getInstance();
        manager.checkPermissionOnline(context, "en");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.TRUE, PermissionManager.onlineCheckResult.getValue());
        assertTrue(manager.hasPermissionCache(context));
        assertTrue(manager.hasAutoStartPermission());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.openAutoStartPage(activity);
        assertEquals(AUTO_START, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void makerUnknownToServerCachesNothing() throws Exception {
        serve("{\"samsung\":{}}");
        PermissionManager manager = PermissionManager.getInstance();
        manager.checkPermissionOnline(context, "en");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.FALSE, PermissionManager.onlineCheckResult.getValue());
        assertFalse(manager.hasPermissionCache(context));
        assertNull(manager.getAutoStartIntent());
    }
}
