/*
 * Launches configured entry 1 for battery optimization and for auto start only when entry 2 of the
 * same map also resolves. Entry 2 serves purely as a presence check and is never launched.
 * Otherwise the base result comes back unchanged.
 */
package app.permission.intents;

import android.content.Context;
import android.content.Intent;

import model.ConfigResult;
import model.IntentResult;

public class DualPermissionIntents
        extends BasePermissionIntents {
    public DualPermissionIntents(ConfigResult configResult) {
        super(configResult);
    }

    @Override
    public IntentResult getBatteryOptimizationResult(Context context) {
        IntentResult result = super.getBatteryOptimizationResult(context);

        try {
            int index = 1;
            Intent intent = this.getBatteryIntent(index);
            if (this.canResolve(context, intent)) {
                // Both entries must resolve. For example, if entry 1 resolves but entry 2 is
                // missing, the base result keeps its default type and intent.
                index = 2;
                Intent requiredIntent = this.getBatteryIntent(index);
                if (this.canResolve(context, requiredIntent)) {
                    // The type is passed as 1 explicitly because index now holds 2.
                    return this.setResult(result, intent, intent, 1);
                }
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
                Intent requiredIntent = this.getAutoStartIntent(index);
                if (this.canResolve(context, requiredIntent)) {
                    return this.setResult(result, intent, intent, 1);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }
}
