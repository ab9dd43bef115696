package app.sensor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.resource.StringDecoder;

import java.lang.ref.WeakReference;

public class PrefsUtil
{
    public static final String prefsName =
            StringDecoder.decode("", "");
    public static final String prefsKey = StringDecoder.decode("", "");

    private static WeakReference<SharedPreferences> cachedPrefs = null;

    public static Context protectedContext(Context context)
    {
        Context usedContext = context;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            if (!context.isDeviceProtectedStorage())
            {
                usedContext = context.createDeviceProtectedStorageContext();
            }
        }

        return usedContext;
    }

    public static SharedPreferences getPrefs(Context context)
    {
        SharedPreferences prefs = null;
        if(cachedPrefs != null)
            prefs = cachedPrefs.get();
        if(prefs == null)
        {
            context = PrefsUtil.protectedContext(context);
            prefs = context.
                    getSharedPreferences(prefsName,0);
            cachedPrefs = new WeakReference<SharedPreferences>(prefs);
        }
        return prefs;
    }
}
