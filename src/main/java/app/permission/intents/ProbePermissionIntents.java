/*
 * Adds configured fallbacks on top of the base results for overlay, battery and auto start.
 * Overlay and battery entries may be launched with an extra named packageName carrying this app's
 * package. Each lookup returns the base result when no configured entry resolves.
 */
package app.permission.intents;

import android.content.Context;
import android.content.Intent;

import model.ConfigResult;
import model.IntentResult;

public class ProbePermissionIntents extends BasePermissionIntents {
    public ProbePermissionIntents(ConfigResult configResult) {
        super(configResult);
    }

    @Override
    public IntentResult getOverlayPermissionResult(Context context) {
        IntentResult result = super.getOverlayPermissionResult(context);
        try {
            int index = 1;
            // Unlike the base lookup, configured entry 1 replaces the result whenever it resolves,
            // even when the standard overlay screen also resolved.
            Intent intent = getOverlayIntent(index);
            if (canResolve(context, intent)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(0);
                intent.putExtra("packageName", context.getPackageName());
                result.intent = intent;
                // The fields are set directly, so the flag is added here rather than through
                // setResult, and no guide is attached.
                result.intentType = index;
                return result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Intent resultIntent = result.intent;
        return result;
    }

    @Override
    public IntentResult getBatteryOptimizationResult(Context context) {
        IntentResult result = super.getBatteryOptimizationResult(context);
        try {
            int index = 1;
            Intent intent = this.getBatteryIntent(index);
            if (this.canResolve(context, intent))
                return this.setResult(result, intent, intent, index);
            // Entry 2 is tried only when entry 1 does not resolve, and only entry 2 receives the
            // packageName extra.
            index = 2;
            intent = this.getBatteryIntent(index);
            if (this.canResolve(context, intent)) {
                intent.addFlags(0);
                intent.putExtra("packageName", context.getPackageName());
                return this.setResult(result, intent, intent, index);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public IntentResult getAutoStartResult(Context context) {
        IntentResult result = super.getAutoStartResult(context);
        try {
            int index = 1;
            Intent intent = getAutoStartIntent(index);
            if (canResolve(context, intent))
                return this.setResult(result, intent, intent, index);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
}
