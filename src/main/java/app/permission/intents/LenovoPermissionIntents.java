/*
 * Uses configured battery entry 1, and auto-start entries 1 then 2, falling back to the base
 * results. Support is reported only for two launcher package names.
 */
package app.permission.intents;

import android.content.Context;
import android.content.Intent;

import model.ConfigResult;
import model.IntentResult;

import app.device.NetworkUtils;

public class LenovoPermissionIntents extends BasePermissionIntents {
    public LenovoPermissionIntents(ConfigResult configResult) {
        super(configResult);
    }

    @Override
    public IntentResult getBatteryOptimizationResult(Context context) {
        IntentResult result = super.getBatteryOptimizationResult(context);

        try {
            int index = 1;
            Intent intent = this.getBatteryIntent(index);
            if (this.canResolve(context, intent)) {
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
            Intent intent = this.getAutoStartIntent(index);
            // Entry 1 takes precedence; entry 2 is tried only when entry 1 does not resolve.
            // Either index becomes the result type.
            if (this.canResolve(context, intent)) {
                return this.setResult(result, intent, intent, index);
            }

            index = 2;
            intent = this.getAutoStartIntent(index);
            if (this.canResolve(context, intent)) {
                return this.setResult(result, intent, intent, index);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public boolean isSupported(Context context) {
        // Compares the current launcher package exactly against two names. Because equals is
        // called on the returned string, that string must not be null.
        String str = NetworkUtils.getLauncherPackageName(context);
        return str.equals("com.lenovo.launcher") || str.equals("com.lenovo.security");
    }
}
