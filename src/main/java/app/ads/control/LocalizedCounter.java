package app.ads.control;

import android.content.Context;

import app.resource.StringDecoder;

import java.util.Locale;

import app.pedometer.data.DateUtil;
import app.config3.SyncConfigRepository;

import app.prefs2.LocaleHelper;
import app.prefs2.PrefsHelper;

public class LocalizedCounter {
    private static final String TAG = StringDecoder.decode("","");

    public static boolean canShowLocalized(Context c) {
        boolean sameDay = DateUtil.isSameDayMillis(System.currentTimeMillis(), getLocalizedTime(c,null));
        if (sameDay) {
            int count = incrementLocalizedCount(c,null);
            int limit = SyncConfigRepository.INSTANCE.getLocalizedCounterConfig(c).getMaxCount();
            return -1 == limit || count < limit;
        }
        incrementLocalizedCount(c,0);
        return true;
    }

    public static long getLocalizedTime(Context c,Long time) {
        String code = LocaleHelper.getLanguageTag(c).toLowerCase(Locale.ENGLISH);
        if (time == null) {
            return PrefsHelper.getOrPutLong(c,code+StringDecoder.decode("",""),null,0);
        } else {
            return PrefsHelper.getOrPutLong(c,code+StringDecoder.decode("",""),time,0);
        }
    }

    public static int incrementLocalizedCount(Context c, Integer delta) {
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
}
