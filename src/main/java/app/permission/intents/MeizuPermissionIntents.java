package app.permission.intents;

import android.content.Context;
import android.content.Intent;

import model.ConfigResult;
import model.IntentResult;

/** Meizu: battery and auto-start each use configured entry 1 when it resolves, else the stock results. */
public class MeizuPermissionIntents extends BasePermissionIntents {
    public MeizuPermissionIntents(ConfigResult configResult) {
        super(configResult);
    }

    @Override
    public IntentResult getBatteryOptimizationResult(Context context) {
        IntentResult result = super.getBatteryOptimizationResult(context);
        Intent intent = getBatteryIntent(1);
        return canResolve(context, intent) ? setResult(result, intent, intent, 1) : result;
    }

    @Override
    public IntentResult getAutoStartResult(Context context) {
        IntentResult result = super.getAutoStartResult(context);
        Intent intent = getAutoStartIntent(1);
        return canResolve(context, intent) ? setResult(result, intent, intent, 1) : result;
    }
}
