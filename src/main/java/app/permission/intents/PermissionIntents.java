/*
 * Per-device contract: four lookups that each return an IntentResult for one permission screen,
 * and isSupported, which an implementation may also use to read device state before the lookups.
 */
package app.permission.intents;

import android.content.Context;

import model.IntentResult;

public abstract interface PermissionIntents {
    public abstract IntentResult getOverlayPermissionResult(Context context);

    public abstract IntentResult getBatteryOptimizationResult(Context context);

    public abstract IntentResult getAppDetailsResult(Context context);

    public abstract IntentResult getAutoStartResult(Context context);

    public abstract boolean isSupported(Context context);
}
