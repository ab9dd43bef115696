package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * In-app broadcasts: every call goes through the application's LocalBroadcastManager, so nothing
 * leaves the process. A null receiver is ignored, and unregistering one that was never
 * registered does nothing.
 */
public class BroadcastHelper {
    private final LocalBroadcastManager manager;

    private BroadcastHelper(Context context) {
        manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    /** A light wrapper; LocalBroadcastManager itself keeps the one shared instance. */
    public static BroadcastHelper getInstance(Context context) {
        return new BroadcastHelper(context);
    }

    public static BroadcastHelper get(Context context) {
        return getInstance(context);
    }

    public static BroadcastHelper getManager(Context context) {
        return getInstance(context);
    }

    public static BroadcastHelper getHelper(Context context) {
        return getInstance(context);
    }

    public static BroadcastHelper getLocalManager(Context context) {
        return getInstance(context);
    }

    /** Returns true when at least one receiver matched the intent. */
    public boolean send(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    public boolean sendBroadcast(Intent intent) {
        return send(intent);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        if (receiver != null) {
            manager.registerReceiver(receiver, filter);
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        register(receiver, filter);
    }

    public void unregister(BroadcastReceiver receiver) {
        if (receiver != null) {
            manager.unregisterReceiver(receiver);
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        unregister(receiver);
    }
}
