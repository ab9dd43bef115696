package app.pedometer.data;

import android.content.Context;

import app.resource.StringDecoder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

import app.prefs2.PrefsHelper;
import app.prefs2.LocaleHelper;

public class DateUtil {


    /**
     * 把偏移量转换为毫秒时间戳。从1970/01/01开始算起。
     *
     * @param type   0: day, 1: week, 2: month, 3: year
     * @param offset 偏移量，有正负
     */
    public static long epochOffsetMillis(int type, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 0, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        switch (type) {
            case 0:
                calendar.add(Calendar.DAY_OF_YEAR, offset);
                break;
            case 1:
                calendar.add(Calendar.DAY_OF_YEAR, offset * 7);
                break;
            case 2:
                calendar.add(Calendar.YEAR, offset / 12);
                calendar.add(Calendar.MONTH, offset % 12);
                break;
            case 3:
                calendar.add(Calendar.YEAR, offset);
                break;
        }
        return calendar.getTimeInMillis();
    }

    /**
     * yyyyMMdd
     */
    public static long dateKeyOfMillis(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return DateUtil.toDateKey(calendar);
    }

    public static long yesterdayDateKey() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);

        return DateUtil.toDateKey(calendar);
    }

    /**
     * 把一个时间转换成一个yyyyMMdd格式的数字。
     */
    public static long toDateKey(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000L
                + ((calendar.get(Calendar.MONTH) + 1) * 100L)
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int weekStartOffset(Context ctx, long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        int startDayOfWeek = PrefsHelper.getFirstDayOfWeek(ctx);
        int offset;
        switch (startDayOfWeek) {
            case 0: // Sunday
                offset = Calendar.SUNDAY - weekday;
                break;
            case 1: // Monday
                if (weekday == Calendar.SUNDAY) {
                    offset = Calendar.SUNDAY - Calendar.SATURDAY;
                } else {
                    offset = Calendar.MONDAY - weekday;
                }
                break;
            case 6: // Saturday
                if (weekday == Calendar.SATURDAY) {
                    offset = 0;
                } else {
                    offset = -weekday;
                }
                break;
            default:
                offset = startDayOfWeek + 1 - weekday;
                if (offset > 0) {
                    offset -= 7;
                }
        }
        return offset;
    }

    public static int weekdayIndex(Context ctx, long date) {
        Calendar day = calendarFromDateKey(date);
        int dayWeek = day.get(Calendar.DAY_OF_WEEK);
        int startDayOfWeek = PrefsHelper.getFirstDayOfWeek(ctx);
        int index = dayWeek - (startDayOfWeek + 1);
        if (index < 0) {
            index += 7;
        }
        return index;
    }

    public static int weekdayIndexFor(int firstDayOfWeek, long date) {
        Calendar day = calendarFromDateKey(date);
        int dayWeek = day.get(Calendar.DAY_OF_WEEK);
        int index = dayWeek - (firstDayOfWeek + 1);
        if (index < 0) {
            index += 7;
        }
        return index;
    }

    public static long todayDateKey() {
        Calendar calendar = Calendar.getInstance();
        return toDateKey(calendar);
    }

    public static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        startOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    public static long tomorrowStartMillis() {
        Calendar calendar = Calendar.getInstance();
        return addDaysStartOfDay(calendar, 1);
    }

    public static long addDays(long date, int days) {
        Calendar calendar = calendarFromDateKey(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取calendar之后days天那一天的第一毫秒。
     */
    public static long addDaysStartOfDay(Calendar calendar, int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
        startOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    public static long addDaysCopy(Calendar calendar, int days) {
        calendar = (Calendar) calendar.clone();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    public static Calendar startOfDay(Calendar calendar) {
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * 把yyyyMMdd格式的数字转换为一个时间。
     */
    public static Calendar calendarFromDateKey(long dateKey) {
        int day = (int) (dateKey % 100);
        int month = (int) ((dateKey / 100) % 100) - 1;
        int year = (int) ((dateKey / 10000) % 10000);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    /**
     * 获取beginTime到endTime之间经过的天数。
     *
     * @param beginTime 毫秒时间戳
     * @param endTime   毫秒时间戳
     */
    public static int daysBetweenMillis(long beginTime, long endTime) {
        double days = (endTime - beginTime) / (1000.0 * 3600 * 24);
        return (int) Math.round(days);
    }

    /**
     * 获取beginTime到endTime之间经过的天数。
     *
     * @param beginTime yyyyMMdd格式
     * @param endTime   yyyyMMdd格式
     */
    public static int daysBetween(long beginTime, long endTime) {
        double days = (calendarFromDateKey(endTime).getTimeInMillis() - calendarFromDateKey(beginTime).getTimeInMillis()) / (1000.0 * 3600 * 24);
        return (int) Math.round(days);
    }

    public static boolean isSameDay(Date day1, Date day2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day1);
        int yearDay1 = calendar.get(Calendar.YEAR);
        int dayOfYearDay1 = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTime(day2);
        int yearDay2 = calendar.get(Calendar.YEAR);
        int dayOfYearDay2 = calendar.get(Calendar.DAY_OF_YEAR);
        return yearDay1 == yearDay2 && dayOfYearDay1 == dayOfYearDay2;
    }

    public static boolean isSameDayMillis(long day1, long day2) {
        return isSameDay(new Date(day1), new Date(day2));
    }

    public static boolean isSameWeek(Context ctx, long day1, long day2) {
        if (day1 == day2) {
            return true;
        }
        Calendar calendar1 = calendarFromDateKey(day1);
        Calendar calendar2 = calendarFromDateKey(day2);
        int firstDayOffset = weekStartOffset(ctx, calendar1.getTimeInMillis());
        calendar1.add(Calendar.DAY_OF_YEAR, firstDayOffset);
        long week1 = toDateKey(calendar1);
        int firstDayOffset2 = weekStartOffset(ctx, calendar2.getTimeInMillis());
        calendar2.add(Calendar.DAY_OF_YEAR, firstDayOffset2);

        return week1 == toDateKey(calendar2);
    }

    /**
     * 返回calendar所在日期的最后一毫秒（会修改传入的calendar）。
     */
    public static long endOfDay(Calendar calendar) {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Calendar nextDay = startOfDay(calendar);
        return nextDay.getTimeInMillis() - 1;
    }

    public static String nowEnglishDate() {
        SimpleDateFormat dayFormat = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH);
        return dayFormat.format(new Date());
    }

    public static String formatEnglishDate(long time) {
        DateFormat sdf = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH);
        Date date = new Date();
        date.setTime(time);
        return sdf.format(date);
    }

    public static String formatEnglishDateTime(long time) {
        DateFormat sdf = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH);
        Date date = new Date();
        date.setTime(time);
        return sdf.format(date);
    }

    /**
     * 时间格式化：1小时2分钟。
     */
    public static String formatHoursMinutes(Context ctx, float minutes) {
        int h = (int) (minutes / 60);
        int m = (int) (minutes - h * 60);
        return h + ctx.getString(R.string.duration_hours) + m + ctx.getString(R.string.minutes);
    }


    /**
     * 时间格式化：01小时02分。
     *
     * @param noZero 时长不足一分钟但不为0时使用单独的格式
     */
    public static String formatDuration(Context ctx, float hours, boolean noZero) {
        int h = (int) (hours / 60);
        int m = (int) (hours - h * 60);
        if (h == 0 && m == 0 && hours != 0 && noZero) {
            return String.format(Locale.getDefault(), StringDecoder.decode("", ""), ctx.getString(R.string.duration_hours), ctx.getString(R.string.duration_min));
        } else {
            return String.format(Locale.getDefault(), StringDecoder.decode("", ""), h, ctx.getString(R.string.duration_hours), m, ctx.getString(R.string.duration_min));
        }
    }

    /**
     * 同一年内使用应用日期格式（当天附加今天标记），否则使用完整的日期时间格式。
     *
     * @param time the time ticks
     * @return date string
     */
    public static String formatSmartDate(Context context, long time) {
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(time);
        int timeYear = timeCal.get(Calendar.YEAR);
        long dateKey = toDateKey(timeCal);

        timeCal.setTimeInMillis(System.currentTimeMillis());
        int currYear = timeCal.get(Calendar.YEAR);
        long currDateKey = toDateKey(timeCal);
        boolean today = currDateKey == dateKey;

        Date date = new Date(time);
        if (timeYear == currYear) {
            String result = appDateFormat(context).format(date);
            if (today) {
                result += StringDecoder.decode("", "") + context.getString(R.string.today) + StringDecoder.decode("", "");
            }
            return result;
        } else {
            return DateUtil.localeTimeFormat(context).format(date);
        }
    }

    /**
     * 当天零点起经过的毫秒数。
     */
    public static int millisOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int ms = calendar.get(Calendar.MILLISECOND);
        return hour * 3600 * 1000 + minute * 60 * 1000 + second * 1000 + ms;
    }

    /**
     * 毫秒时间戳对应的小时（0-23）。
     */
    public static int hourOfDayMillis(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return hourOfDay(calendar);
    }

    public static int hourOfDay(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static SimpleDateFormat twentyFourHourFormat(Context context) {
        if (android.text.format.DateFormat.is24HourFormat(context)) {
            return new SimpleDateFormat(StringDecoder.decode("", ""), context.getResources().getConfiguration().locale);
        } else {
            return new SimpleDateFormat(StringDecoder.decode("", ""), context.getResources().getConfiguration().locale);
        }
    }

    public static java.text.SimpleDateFormat localeDateTimeFormat(Context context) {
        if (android.text.format.DateFormat.is24HourFormat(context)) {
            return new SimpleDateFormat(StringDecoder.decode("", ""), context.getResources().getConfiguration().locale);
        } else {
            return new SimpleDateFormat(StringDecoder.decode("", ""), context.getResources().getConfiguration().locale);
        }
    }

    public static java.text.SimpleDateFormat localeDateFormat(Context context) {
        Context mappContext = context == null ? MyApp.appContextRef.get() : context;
        Locale locale = mappContext.getResources().getConfiguration().locale;
        String lang = locale.getLanguage().toLowerCase();
        if (lang.equals(StringDecoder.decode("", ""))) {
            return new SimpleDateFormat(StringDecoder.decode("", ""), locale);
        } else {
            return new SimpleDateFormat(StringDecoder.decode("", ""), locale);
        }
    }

    public static java.text.SimpleDateFormat appDateFormat(Context context) {
        Context mappContext = context == null ? MyApp.appContextRef.get() : context;
        Locale locale = mappContext.getResources().getConfiguration().locale;
        return LocaleHelper.createDateFormat(mappContext, locale);
    }

    public static java.text.SimpleDateFormat localeShortFormat(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return LocaleHelper.createShortDateFormat(context, locale);
    }

    public static java.text.SimpleDateFormat appShortFormat(Context context) {
        Context mappContext = context == null ? MyApp.appContextRef.get() : context;
        Locale locale = mappContext.getResources().getConfiguration().locale;
        return LocaleHelper.createLongDateFormat(mappContext, locale);
    }

    public static java.text.SimpleDateFormat localeTimeFormat(Context context) {
        Context appContext = context == null ? MyApp.appContextRef.get() : context;
        Locale locale = appContext.getResources().getConfiguration().locale;
        return LocaleHelper.createDateTimeFormat(locale);
    }

    /** first millisecond of the day that holds time */
    public static long getDayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return startOfDay(calendar).getTimeInMillis();
    }

    /** Month (with year) in the app's locale, for the monthly chart labels. */
    public static SimpleDateFormat getMonthFormat(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(locale, "MMMyyyy"), locale);
    }

    /** Days since 1970-01-01 in local time of the calendar's day: one index per calendar day. */
    public static int getDayIndex(Calendar calendar) {
        long millis = calendar.getTimeInMillis();
        return (int) Math.floorDiv(millis + calendar.getTimeZone().getOffset(millis), 86400000L);
    }
}
