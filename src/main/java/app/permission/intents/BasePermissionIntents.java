/*
 * Supplies a default intent for each permission screen, plus the shared helpers that subclasses
 * build on. Each lookup creates an IntentResult with a fixed type code and fills in its intent
 * only when that intent resolves on the device. Subclasses call the base lookup first, then walk
 * indexed intents from the ConfigResult maps through canResolve and setResult, returning the first
 * that resolves. The config object is the only state and is set once at construction.
 */
package app.permission.intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import model.ConfigResult;
import model.IntentResult;

import app.device.NetworkUtils;

public class BasePermissionIntents implements PermissionIntents {
    /**
     * Maps of configured intents keyed by index. The no-argument constructor leaves this null; the
     * indexed getters then catch the resulting exception and return null.
     */
    protected ConfigResult settingsSource;

    public BasePermissionIntents() {
    }

    public BasePermissionIntents(ConfigResult settingsSource) {
        this.settingsSource = settingsSource;
    }

    @Override
    public IntentResult getOverlayPermissionResult(Context context) {
        IntentResult result = new IntentResult(0);

        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        if (NetworkUtils.canResolveIntent(context, intent)) {
            result.intent = intent;
        }

        return result;
    }

    @Override
    public IntentResult getBatteryOptimizationResult(Context context) {
        IntentResult result = new IntentResult(1);

        Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        if (NetworkUtils.canResolveIntent(context, intent)) {
            result.intent = intent;
            // The type changes to -1 only when the system request dialog resolves; otherwise the
            // result keeps type 1 and has no intent.
            result.intentType = -1;
        }
        return result;
    }

    @Override
    public IntentResult getAppDetailsResult(Context context) {
        // Reuses the usage-access lookup, so the result keeps type 3. It gains package data only
        // when that settings action resolved, and the intent is modified in place.
        IntentResult result = getUsageAccessResult(context);

        final Intent intent = result.intent;
        if (intent != null) {
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        return result;
    }

    @Override
    public IntentResult getAutoStartResult(Context context) {
        // Returns type 2 with no intent; subclasses add a configured intent on top of this.
        return new IntentResult(2);
    }

    @Override
    public boolean isSupported(Context context) {
        return true;
    }

    public boolean canResolve(Context context, Intent intent) {
        return NetworkUtils.canResolveIntent(context, intent);
    }

    protected Intent getAutoStartIntent(int index) {
        try {
            // An absent index yields null from the map, and any exception is caught and also
            // yields null.
            return settingsSource.autoStartIntents.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected Intent getOverlayIntent(int index) {
        try {
            return settingsSource.overlayIntents.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected Intent getBatteryIntent(int index) {
        try {
            return settingsSource.batteryIntents.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public IntentResult getUsageAccessResult(Context context) {
        final IntentResult result = new IntentResult(3);

        Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
        if (NetworkUtils.canResolveIntent(context, intent)) {
            result.intent = intent;
        }
        return result;
    }

    public IntentResult setResult(IntentResult result, Intent intent1, Intent intent2, int type) {
        return setResultWithExtras(result, intent1, intent2, null, type);
    }

    /**
     * Does nothing when the result or the launch intent is null, so callers can pass unresolved
     * lookups straight through. The launch intent gets FLAG_ACTIVITY_NEW_TASK so it can start from
     * a non-activity context. The second intent goes to setGuide with the vendor key; setResult
     * passes a null key.
     */
    public IntentResult setResultWithExtras(IntentResult result, Intent intent1, Intent intent2, String vendorKey, int type) {
        if (result != null && intent1 != null) {
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            result.intent = intent1;
            result.intentType = type;
            if (intent2 != null) {
                result.setGuide(intent2, vendorKey);
            }
        }
        return result;
    }
}
