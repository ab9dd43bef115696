/*
 * Uses configured battery entry 1 directly. Auto-start entry 1 is launched only when auto-start
 * entry 2 also resolves; otherwise the base results are returned.
 */
package app.permission.intents;

import android.content.Context;
import android.content.Intent;

import model.ConfigResult;
import model.IntentResult;

public class TablePermissionIntents extends BasePermissionIntents {
    public TablePermissionIntents(ConfigResult configResult) {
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
            if (this.canResolve(context, intent)) {
                index = 2;
                // Entry 2 is read from the map directly instead of through getAutoStartIntent. A
                // null config therefore throws here, is caught below, and leaves the base result.
                Intent requiredIntent = this.settingsSource.autoStartIntents.get(index);
                if (this.canResolve(context, requiredIntent)) {
                    // The type is 1 because index was reassigned to 2 above.
                    return this.setResult(result, intent, intent, 1);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }
}
