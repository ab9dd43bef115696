/*
 * Every lookup behaves exactly as in BasePermissionIntents. The battery override only delegates to
 * the base method, so its result is identical.
 */
package app.permission.intents;

import android.content.Context;

import model.ConfigResult;
import model.IntentResult;

public class DefaultPermissionIntents extends BasePermissionIntents {
    public DefaultPermissionIntents(ConfigResult configResult) {
        super(configResult);
    }

    @Override
    public IntentResult getBatteryOptimizationResult(Context context) {
        return super.getBatteryOptimizationResult(context);
    }
}
