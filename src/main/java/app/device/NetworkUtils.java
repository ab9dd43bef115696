package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.resource.StringDecoder;

public class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode("",""));
            if (cm != null) {
                Network[] networks = cm.getAllNetworks();
                if (networks != null) {
                    for (int i = 0; i < networks.length; i++) {
                        NetworkInfo info = cm.getNetworkInfo(networks[i]);
                        if (info != null && info.isConnected()) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
    /** The active network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Some activity can handle the intent; a null intent resolves to nothing. */
    public static boolean canResolveIntent(Context context, Intent intent) {
        if (context == null || intent == null) return false;
        try {
            return !context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
        } catch (Exception ex) {
            return false;
        }
    }

    /** Package of the default home app, or "" when none resolves. */
    public static String getLauncherPackageName(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null || info.activityInfo.packageName == null) return "";
        return info.activityInfo.packageName;
    }

    /** Value of a system property (android.os.SystemProperties), or "" when unset or unreadable. */
    public static String getSystemProperty(String key) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Object value = props.getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception ex) {
            return "";
        }
    }

    /** The given group of the pattern matched against a system property, as an int; 0 if none. */
    public static int matchSystemPropertyInt(String key, Pattern pattern, int group) {
        Matcher m = pattern.matcher(getSystemProperty(key));
        if (!m.matches()) return 0;
        try {
            return Integer.parseInt(m.group(group));
        } catch (Exception ex) {
            return 0;
        }
    }
}
