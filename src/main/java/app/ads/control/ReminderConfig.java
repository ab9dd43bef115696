package app.ads.control;

import android.content.Context;

import app.resource.StringDecoder;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.DebugAddStepActivity;

import app.prefs2.PrefsHelper;
import app.prefs2.DiagnosticLogger;

import prefs.AppPrefs;

import app.config3.SyncConfigRepository;

public class ReminderConfig {
    private static final String lastShownKey = StringDecoder.decode("","");
    protected static void log(String s) {DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""),s);}
    private static class ReminderConfigHolder {private static final ReminderConfig INSTANCE = new ReminderConfig();}
    public static ReminderConfig getInstance() {return ReminderConfigHolder.INSTANCE;}

    public int getIntervalMillis(Context ctx) {
        if (ctx == null) return 30*60*1000;
        int interval = AppPrefs.getInt(ctx, StringDecoder.decode("",""), 1800000);
        return interval>0?interval:1800000;
    }

    public long getLastShownTime(Context ctx) {return PrefsHelper.getOrPutLong(ctx, lastShownKey,null,0);}

    public int getSnoozeIntervalMillis(Context ctx) {
        if (ctx == null) return 30*60*1000;
        int interval = AppPrefs.getInt(ctx, StringDecoder.decode("",""), 1800000);
        return interval>0?interval:1800000;
    }

    public int getRemindIntervalMillis(Context ctx) {
        if (ctx == null) return 300000;
        int interval = AppPrefs.getInt(ctx, StringDecoder.decode("",""), 300000);
        interval = interval>0?interval:300000;
        log(StringDecoder.decode("","")+interval);
        if (PrefsHelper.isTestMode()) {
            int d=DebugAddStepActivity.debugInterval;
            if (d >= 0) {
                log(StringDecoder.decode("","")+60000*d);
                interval = d;
            }
        }
        return interval;
    }

    public boolean shouldRemind(Context ctx) {
        return SyncConfigRepository.INSTANCE.isWakeEnabled(ctx);
    }

    public void saveLastShownTime(Context ctx) {
        PrefsHelper.getOrPutLong(ctx, lastShownKey, System.currentTimeMillis(),0);
    }


    /** The drink reminder's mode the water screens last applied. */
    public static int drinkRemindMode;

    public static void update(int mode) {
        drinkRemindMode = mode;
    }
}
