package app.ads.control;

import android.content.Context;

import app.resource.StringDecoder;

import app.pedometer.data.DateUtil;
import app.config3.SyncConfigRepository;

import app.prefs2.PrefsHelper;
import app.prefs2.DiagnosticLogger;

public class DailyLimitChecker {
    private static final String TAG = StringDecoder.decode("","");

    public static boolean canShowToday(Context c) {
        boolean sameDay = DateUtil.isSameDayMillis(System.currentTimeMillis(), getLastTime(c,null));
        boolean canShow = true;
        if (sameDay) {
            int count = countToday(c,null);
            int limit = SyncConfigRepository.INSTANCE.getDailyAdConfig(c).getMaxCount();
            DiagnosticLogger.getInstance().logError(TAG,StringDecoder.decode("","")+count+
                    StringDecoder.decode("","")+limit);
            if (-1==limit) {return true;}
            canShow = count < limit;
        } else {
            DiagnosticLogger.getInstance().logError(TAG,StringDecoder.decode("",""));
            countToday(c,0);
        }
        DiagnosticLogger.getInstance().logError(TAG,StringDecoder.decode("","")+canShow);
        return canShow;
    }

    public static long getLastTime(Context c,Long time) {
        if (time == null) {
            return PrefsHelper.getOrPutLong(c, StringDecoder.decode("",""),null,0);
        } else {
            return PrefsHelper.getOrPutLong(c,StringDecoder.decode("",""),time,0);
        }
    }

    public static int countToday(Context c, Integer delta) {
        String key=StringDecoder.decode("","");
        int count = PrefsHelper.getOrSetInt(c,key,null,0);
        if (delta==null) return count;
        if (0==delta) { PrefsHelper.getOrSetInt(c,key,0,0);} else {
            count += delta;
            PrefsHelper.getOrSetInt(c,key,count, 0);
        }
        return count;
    }

    public static void resetToday(Context ctx) {
        boolean sameDay=DateUtil.isSameDayMillis(System.currentTimeMillis(),getLastTime(ctx,null));
        if (sameDay) {
            DiagnosticLogger.getInstance().logError(TAG,StringDecoder.decode("",""));
            return;
        }
        DiagnosticLogger.getInstance().logError(TAG,StringDecoder.decode("",""));
        countToday(ctx,0);
    }

    public static long getDailyBudget(Context context) {
        return SyncConfigRepository.INSTANCE.getDailyAdConfig(context).getBudget();
    }

    public static long getDailyLimit(Context context) {
        return SyncConfigRepository.INSTANCE.getDailyAdConfig(context).getLimit();
    }

    public static long getDailyUsage(Context context) {
        return SyncConfigRepository.INSTANCE.getDailyAdConfig(context).getUsage();
    }

    public static boolean isDailyQuotaFull(Context context) {
        return SyncConfigRepository.INSTANCE.getDailyAdConfig(context).isQuotaFull();
    }
}
