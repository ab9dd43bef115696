/*
 * Picks battery and auto-start screens by a ROM version and the Android SDK level. The version is
 * stored only by isSupported, so that call must come before the lookups; until then the version is
 * 0 and only the SDK 26+ branches can apply. Version 3 launches configured entries directly. Other
 * versions on SDK 26 or newer launch a fixed screen and attach a configured entry as its guide,
 * trying candidates in order.
 */
package app.permission.intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import model.IntentResult;
import model.ConfigResult;

import app.device.NetworkUtils;

import java.util.regex.Pattern;

public class OppoRomPermissionIntents
        extends BasePermissionIntents {
    private static final Pattern romVersionPattern =
            Pattern.compile("V([0-9]+).*");
    /**
     * Stays 0 until isSupported runs; any value other than 3 takes the SDK-based path.
     */
    private int romVersion = 0;

    public OppoRomPermissionIntents(ConfigResult configResult) {
        super(configResult);
    }

    /**
     * 匹配系统版本
     */
    public static int readOppoRomVersion(Context context) {
        // Passes the property name, the pattern and capture group 1 to the shared helper. The
        // pattern requires a leading V followed by digits.
        return NetworkUtils.matchSystemPropertyInt("ro.build.version.opporom", romVersionPattern, 1);
    }

    @Override
    public IntentResult getBatteryOptimizationResult(Context context) {
        IntentResult result = super.getBatteryOptimizationResult(context);

        try {
            int version = this.romVersion;
            int index = 1;
            Intent intent;
            // On version 3, the one model named in this check gets null, so the caller receives no
            // result at all rather than the base one.
            if (version == 3) {
                if (Build.MODEL.equalsIgnoreCase("OPPO R9tm")) {
                    return null;
                }

                intent = this.getBatteryIntent(index);
                if (intent != null) {
                    // Adds package data built with Uri.fromParts so the screen targets this app. A
                    // missing entry drops the recorded index to 0.
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                } else {
                    index = 0;
                }

                if (this.canResolve(context, intent)) {
                    return this.setResult(result, intent, intent, index);
                }
            } else if (Build.VERSION.SDK_INT >= 26) {
                // Entry 1 is the screen that gets launched, and entries 5, 4 and 3 are tried in
                // that order as its guide; both must resolve. The recorded type is the guide's
                // index, for example 4 when entry 5 fails but entry 4 resolves.
                Intent mainIntent = this.getBatteryIntent(index);
                index = 5;
                intent = this.getBatteryIntent(index);
                if (this.canResolve(context, mainIntent) && this.canResolve(context, intent)) {
                    return this.setResult(result, mainIntent, intent, index);
                }

                index = 4;
                intent = this.getBatteryIntent(index);
                if (this.canResolve(context, mainIntent) && this.canResolve(context, intent)) {
                    return this.setResult(result, mainIntent, intent, index);
                }

                index = 3;
                intent = this.getBatteryIntent(index);
                if (this.canResolve(context, mainIntent) && this.canResolve(context, intent)) {
                    return this.setResult(result, mainIntent, intent, index);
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
            int version = this.romVersion;
            int index = 1;
            Intent intent;
            // Version 3 launches entry 1, then entry 2, directly, with no guide screen.
            if (version == 3) {
                intent = this.getAutoStartIntent(index);
                if (this.canResolve(context, intent)) {
                    return this.setResult(result, intent, intent, index);
                }

                index = 2;
                intent = this.getAutoStartIntent(index);
                if (this.canResolve(context, intent)) {
                    return this.setResult(result, intent, intent, index);
                }
            } else if (Build.VERSION.SDK_INT >= 26) {
                // On SDK 26+ the general settings screen is always the one launched. Auto-start
                // entries 5, 6, 7, 2 and then 1 are tried as its guide, and the guide's index is
                // recorded as the type.
                Intent settingsIntent = new Intent("android.settings.SETTINGS");
                index = 5;
                intent = this.getAutoStartIntent(index);
                if (this.canResolve(context, settingsIntent) && this.canResolve(context, intent)) {
                    return this.setResult(result, settingsIntent, intent, index);
                }

                index = 6;
                intent = this.getAutoStartIntent(index);
                if (this.canResolve(context, settingsIntent) && this.canResolve(context, intent)) {
                    return this.setResult(result, settingsIntent, intent, index);
                }

                index = 7;
                intent = this.getAutoStartIntent(index);
                if (this.canResolve(context, settingsIntent) && this.canResolve(context, intent)) {
                    return this.setResult(result, settingsIntent, intent, index);
                }

                index = 2;
                intent = this.getAutoStartIntent(index);
                if (this.canResolve(context, settingsIntent) && this.canResolve(context, intent)) {
                    return this.setResult(result, settingsIntent, intent, index);
                }

                index = 1;
                intent = this.getAutoStartIntent(index);
                if (this.canResolve(context, settingsIntent) && this.canResolve(context, intent)) {
                    return this.setResult(result, settingsIntent, intent, index);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public boolean isSupported(Context context) {
        // Refreshes the stored version on every call and always reports support.
        this.romVersion = readOppoRomVersion(context);
        Log.d("PermTag", "oppo_rom:" + romVersion);
        return true;
    }
}
