/*
 * Overrides two lookups so that configured intents take priority over the base defaults. Battery
 * optimization tries configured battery entry 2 and then entry 1; auto start tries only entry 1.
 * If nothing resolves, the base result is returned.
 */
package app.permission.intents;

import android.content.Context;
import android.content.Intent;

import model.ConfigResult;
import model.IntentResult;

public class AlternatePermissionIntents extends BasePermissionIntents {
    public AlternatePermissionIntents(ConfigResult configResult) {
        super(configResult);
    }

    @Override
    public IntentResult getBatteryOptimizationResult(Context context) {
        IntentResult result = super.getBatteryOptimizationResult(context);
        try {
            // Entry 2 is checked before entry 1. When both resolve, the result launches entry 2
            // and records type 2.
            int index = 2;
            Intent intent = getBatteryIntent(index);
            if (canResolve(context, intent))
                return setResult(result, intent, intent, index);
            index = 1;
            intent = getBatteryIntent(index);
            if (canResolve(context, intent))
                return setResult(result, intent, intent, index);
        } catch (Throwable e) {
            // Any exception from a lookup or resolve check ends the search, and the base result is
            // returned as it stands.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public IntentResult getAutoStartResult(Context context) {
        // The base auto-start result carries no intent. Unless entry 1 resolves, the caller gets
        // that empty result of the base type.
        IntentResult result = super.getAutoStartResult(context);

        try {
            int index = 1;
            Intent intent = this.getAutoStartIntent(index);
            if (this.canResolve(context, intent)) {
                return this.setResult(result, intent, intent, index);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }
}
