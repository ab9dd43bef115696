/*
 * Chooses permission screens by a parsed ROM version and the device name. The version is parsed
 * from a system property once per instance, as the object is built, and gates which battery and
 * auto-start entries may be used. Overlay falls back through three fixed system-manager activities
 * when the standard overlay screen does not resolve. Auto start walks configured entries in a
 * fixed priority order and returns the first that passes its checks.
 */
package app.permission.intents;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import model.ConfigResult;
import model.IntentResult;

import app.device.NetworkUtils;

public class HuaweiPermissionIntents extends BasePermissionIntents {
    /**
     * Set before the constructor body runs. It is 0 when the property lacks the marker or cannot
     * be parsed, and 0 is below every version threshold used here.
     */
    private int emuiVersion = readEmuiVersion();

    public HuaweiPermissionIntents(ConfigResult configResult) {
        super(configResult);
    }

    public static int readEmuiVersion() {
        int result = 0;
        final String emui = NetworkUtils.getSystemProperty("ro.build.version.emui");

        final String str2 = "EmotionUI_";

        int indexOf = emui.indexOf(str2);
        // Requires the marker with at least one character after it. For example, the marker
        // followed by 8.0.0 leaves "8.0.0", whose first dot-separated part "8" gives version 8. A
        // value that ends right at the marker stays 0.
        if (indexOf >= 0 && (indexOf = indexOf + str2.length()) < emui.length()) {
            try {
                String substring = emui.substring(indexOf);
                String dot = "\\.";
                String[] split = substring.split(dot);
                Float f = Float.parseFloat(split[0]);
                result = f.intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static boolean isHwmt7Device() {
        String str = "hwmt7";
        boolean result = false;
        // Exact, case-sensitive comparison against Build.DEVICE.
        if (str.equals(Build.DEVICE)) {
            result = true;
        }
        return result;
    }

    @Override
    public IntentResult getOverlayPermissionResult(Context context) {
        // The standard overlay screen wins whenever it resolves. The three fallbacks below are
        // tried only otherwise, and they keep the base type 0.
        IntentResult result = super.getOverlayPermissionResult(context);
        if (result.intent != null) {
            return result;
        }

        Intent intent = new Intent();
        String packageName = "com.huawei.systemmanager";
        String className = "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity";
        intent.setClassName(packageName, className);
        if (canResolve(context, intent)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            result.intent = intent;
            return result;
        }

        intent = new Intent();
        className = "com.huawei.notificationmanager.ui.NotificationManagmentActivity";
        intent.setClassName(packageName, className);
        if (canResolve(context, intent)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            result.intent = intent;
            return result;
        }

        Intent intent2 = new Intent();
        className = "com.huawei.systemmanager.mainscreen.MainScreenActivity";
        intent2.setClassName(packageName, className);
        if (canResolve(context, intent2)) {
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            result.intent = intent2;
            return result;
        }


        return result;
    }

    @Override
    public IntentResult getBatteryOptimizationResult(Context context) {
        IntentResult result = super.getBatteryOptimizationResult(context);

        try {
            int index = 1;
            Intent intent = this.getBatteryIntent(index);
            // Entry 1 is used only when the version is below 8, which includes the unparsed value
            // 0. From version 8 up, the base system request is returned.
            if (this.emuiVersion < 8 && this.canResolve(context, intent)) {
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
            // Priority order is 7, 6, 1, then 5 (version 8 only), then 2, 3 and 4. The first entry
            // that passes its checks is launched, and its index becomes the type.
            int index = 7;
            Intent intent = this.getAutoStartIntent(index);
            if (this.canResolve(context, intent)) {
                return this.setResult(result, intent, intent, index);
            }

            index = 6;
            intent = this.getAutoStartIntent(index);
            if (this.canResolve(context, intent)) {
                return this.setResult(result, intent, intent, index);
            }

            index = 1;
            intent = this.getAutoStartIntent(index);
            if (this.canResolve(context, intent)) {
                return this.setResult(result, intent, intent, index);
            }

            index = 5;
            Intent managerIntent = this.getAutoStartIntent(index);
            if (this.emuiVersion == 8 && this.canResolve(context, managerIntent)) {
                return this.setResult(result, managerIntent, managerIntent, index);
            }

            index = 2;
            managerIntent = this.getAutoStartIntent(index);
            // Entry 2 needs version 4 or later and excludes the one named device. A guide is
            // attached only from version 8. The flag is added directly because setResult is
            // bypassed here.
            if (this.emuiVersion >= 4 && canResolve(context, managerIntent) && !isHwmt7Device()) {
                result.intentType = index;
                result.intent = managerIntent;
                if (this.emuiVersion >= 8) {
                    result.setGuideIntent(managerIntent);
                }

                managerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return result;
            }

            index = 3;
            Intent fallbackIntent = this.getAutoStartIntent(index);
            if (canResolve(context, fallbackIntent)) {
                return this.setResult(result, fallbackIntent, fallbackIntent, index);
            }

            index = 4;
            fallbackIntent = this.getAutoStartIntent(index);
            if (canResolve(context, fallbackIntent)) {
                // For entry 4 the guide is attached only on the named device, the reverse of the
                // entry 2 rule.
                if (isHwmt7Device()) {
                    result.setGuideIntent(fallbackIntent);
                }

                result.intentType = index;
                result.intent = fallbackIntent;
                fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public boolean isSupported(Context context) {
        return true;
    }
}
