package app.ads.control;

import android.content.Context;

import app.resource.StringDecoder;

import java.util.Locale;

import app.pedometer.data.DateUtil;
import app.config3.SyncConfigRepository;

import app.prefs2.LocaleHelper;
import app.prefs2.PrefsHelper;
import app.prefs2.DiagnosticLogger;

public class LocalizedLimitChecker {
    private static final String TAG = StringDecoder.decode("","");

    public static boolean canShowLocalized(Context c) {
        boolean sameDay = DateUtil.isSameDayMillis(System.currentTimeMillis(),getLocalizedLastTime(c,null));
        boolean canShow = true;
        if (sameDay) {
            int count = countLocalized(c,null);
            int limit = SyncConfigRepository.INSTANCE.getLocalizedAdConfig(c).getMaxCount();
            DiagnosticLogger.getInstance().logError(TAG,StringDecoder.decode("","")+count+
                    StringDecoder.decode("","")+limit);
            if (-1==limit) {return true;}
            canShow = count < limit;
        } else {
            DiagnosticLogger.getInstance().logError(TAG,StringDecoder.decode("",""));
            countLocalized(c,0);
        }
        DiagnosticLogger.getInstance().logError(TAG,StringDecoder.decode("","")+canShow);
        return canShow;
    }

    public static void resetLocalized(Context ctx) {
        boolean sameDay=DateUtil.isSameDayMillis(System.currentTimeMillis(),getLocalizedLastTime(ctx,null));
        if (sameDay) {
            DiagnosticLogger.getInstance().logError(TAG, StringDecoder.decode("",""));
            return;
        }
        DiagnosticLogger.getInstance().logError(TAG,StringDecoder.decode("",""));
        countLocalized(ctx,0);
    }

    public static long getLocalizedLastTime(Context c,Long time) {
        String code = LocaleHelper.getLanguageTag(c).toLowerCase(Locale.ENGLISH);
        if (time == null) {
            return PrefsHelper.getOrPutLong(c,code+StringDecoder.decode("",""),null,0);
        } else {
            return PrefsHelper.getOrPutLong(c,code+StringDecoder.decode("",""),time,0);
        }
    }

    public static int countLocalized(Context c, Integer delta) {
        String code = LocaleHelper.getLanguageTag(c).toLowerCase(Locale.ENGLISH);
        String key = code+StringDecoder.decode("","");
        int count = PrefsHelper.getOrSetInt(c,key,null,0);
        if (delta==null) return count;
        if (0==delta) { PrefsHelper.getOrSetInt(c,key,0,0);} else {
            count += delta;
            PrefsHelper.getOrSetInt(c,key,count,0);
        }
        return count;
    }

    public static long getLocalizedBudget(Context context) {
        return SyncConfigRepository.INSTANCE.getLocalizedAdConfig(context).getBaseBudget();
    }

    public static long getLocalizedLimit(Context context) {
        return SyncConfigRepository.INSTANCE.getLocalizedAdConfig(context).getUsage();
    }

    public static boolean isLocalizedQuotaFull(Context context) {
        return SyncConfigRepository.INSTANCE.getLocalizedAdConfig(context).isQuotaFull();
    }

    public static class LocalizedGuard {
        public static boolean shouldAllow(Context c, boolean allowed) {
            return allowed && !PrefsHelper.isPremiumUser(c);
        }
        public static long getDelayMillis(Context context) {return 20000;}
    }
}
