/*
 * Picks battery and auto-start screens using the SDK level and two version properties, read on
 * demand on each call. Battery optimization needs SDK 26+ with both entries 1 and 2 resolving.
 * Auto start prefers entry 2 on one ROM version, then falls back to entry 1.
 */
package app.permission.intents;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import model.ConfigResult;
import model.IntentResult;

import app.device.NetworkUtils;

import java.util.regex.Pattern;

public class VivoPermissionIntents
        extends BasePermissionIntents {
    public VivoPermissionIntents(ConfigResult configResult) {
        super(configResult);
    }

    private int readVivoOsVersion() {
        return NetworkUtils.matchSystemPropertyInt("ro.vivo.os.version",
                Pattern.compile("([0-9]+).*"), 1);
    }

    private int readVivoRomVersion() {
        return NetworkUtils.matchSystemPropertyInt("ro.vivo.rom",
                Pattern.compile("rom_([0-9]+).*"), 1);
    }

    @Override
    public IntentResult getBatteryOptimizationResult(Context context) {
        IntentResult result = super.getBatteryOptimizationResult(context);

        try {
            if (Build.VERSION.SDK_INT >= 26) {
                int index = 2;
                Intent intent = this.getBatteryIntent(index);
                index = 1;
                Intent requiredIntent = this.getBatteryIntent(index);
                if (this.canResolve(context, intent) && this.canResolve(context, requiredIntent)) {
                    // Entry 2 is launched while entry 1 is only checked, and the recorded type is
                    // 1 because index was reassigned. An OS version of 9 or lower selects the
                    // first vendor key; a higher one selects the second.
                    String vendorKey = this.readVivoOsVersion() <= 9 ? "vivo_v7" : "vivo_protect_rom13";

                    return this.setResultWithExtras(result, intent, intent, vendorKey, index);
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
            int index = 2;
            Intent intent = this.getAutoStartIntent(index);
            // Short-circuit evaluation means the ROM version is read only after entry 2 resolves,
            // and it must equal exactly 9; for example, 8 or 10 fall through to entry 1. The extra
            // key is the lower-case packagename.
            if (this.canResolve(context, intent) && this.readVivoRomVersion() == 9) {
                intent.putExtra("packagename", context.getPackageName());
                return this.setResult(result, intent, intent, index);
            }

            index = 1;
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
        return true;
    }
}
