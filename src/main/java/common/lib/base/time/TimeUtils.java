package common.lib.base.time;

import app.pedometer.data.DateUtil;

/** Day boundaries in local time. */
public class TimeUtils {
    public static long todayStart() {
        return DateUtil.getDayStart(System.currentTimeMillis());
    }
}
