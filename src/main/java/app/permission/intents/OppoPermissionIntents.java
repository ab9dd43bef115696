/*
 * Builds battery and auto-start results that open the general settings screen with a configured
 * guide attached, according to a mode string given at construction. Each mode enables some
 * combination of the two screens. An unlisted mode makes a lookup return null, so callers must
 * handle a null result.
 */
package app.permission.intents;

import android.content.Context;
import android.content.Intent;

import model.ConfigResult;
import model.IntentResult;

import java.util.Map;

public class OppoPermissionIntents
        extends BasePermissionIntents {
    private final String configValue;

    public OppoPermissionIntents(ConfigResult configResult, String value) {
        super(configResult);
        configValue = value;
    }

    /**
     * Replaces the result's intent with a fresh settings intent. Its flags are reset to
     * FLAG_ACTIVITY_CLEAR_TOP and then FLAG_ACTIVITY_NEW_TASK is added. The type is set to i, and
     * entry i of the map is attached as the guide only when that entry exists.
     */
    private void addSettingsIntent(IntentResult result, Map<Integer, Intent> intents, String vendorKey, int i) {
        Intent settingsIntent = new Intent("android.settings.SETTINGS");
        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        result.intent = settingsIntent;
        result.intentType = i;
        Intent guideIntent = intents.get(i);
        if (guideIntent != null) {
            result.setGuide(guideIntent, vendorKey);
        }
    }

    @Override
    public IntentResult getBatteryOptimizationResult(Context context) {
        Map<Integer, Intent> batteryIntents = this.settingsSource.batteryIntents;

        final String configValue = this.configValue;
        // "全部下载" opens settings with battery guide entry 3. The next three modes return the plain
        // base result. "只有自启" and unlisted modes return null.
        if ("全部下载".equals(configValue)
        ) {
            final IntentResult result = super.getBatteryOptimizationResult(context);
            addSettingsIntent(result, batteryIntents, "oppo_a11", 3);
            return result;
        }
        if ("只有电池优化".equals(configValue)
                || "电池优化+下载自启".equals(configValue)
                || "电池优化+直跳自启".equals(configValue)) {
            return super.getBatteryOptimizationResult(context);
        }
        return null;
    }

    @Override
    public IntentResult getAutoStartResult(Context context) {
        Map<Integer, Intent> autoStartIntents = this.settingsSource.autoStartIntents;

        final String configValue = this.configValue;
        // These three modes use auto-start guide entry 4 with a vendor key, and "电池优化+直跳自启" uses
        // entry 1 with no key. "只有电池优化" and unlisted modes return null.
        if ("全部下载".equals(configValue)
                || "只有自启".equals(configValue)
                || "电池优化+下载自启".equals(configValue)) {
            final IntentResult result = super.getAutoStartResult(context);
            addSettingsIntent(result, autoStartIntents, "oppo_a11", 4);
            return result;
        }
        if ("电池优化+直跳自启".equals(configValue)) {
            IntentResult result = super.getAutoStartResult(context);
            addSettingsIntent(result, autoStartIntents, null, 1);
            return result;
        }
        return null;
    }

    @Override
    public boolean isSupported(Context context) {
        return true;
    }
}
