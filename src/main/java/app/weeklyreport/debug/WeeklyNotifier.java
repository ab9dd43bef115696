package app.weeklyreport.debug;

import android.content.Context;
import android.text.TextUtils;

import app.pedometer.data.DateUtil;
import app.prefs2.PrefsHelper;
import app.resource.StringDecoder;
import app.util3.ErrorReporter;

import report.ReportState;

import java.util.Locale;

import analytics.AdPlacement;
import analytics.Analytics;

import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp;

public class WeeklyNotifier {

    public static void refreshNotifications(Context context, Boolean notifyEvening) {
        int weeksSinceStart = WeeklyReport.getWeeksSinceStart(context);
        AdPlacement weeklyEveningPlacement = null;
        AdPlacement weeklyMorningPlacement = null;
        if ((weeksSinceStart == 1 || weeksSinceStart == 4 || weeksSinceStart == 7)) {
            int weekSteps = WeeklyReport.getWeekSteps(context);
            if (weekSteps > 0) {
                AdPlacement weeklyPlacement = null;
                if (notifyEvening) {
                    switch (weeksSinceStart) {
                        case 1:
                            weeklyEveningPlacement = AdPlacement.WEEK_1_EVENING;
                            break;
                        case 4:
                            weeklyEveningPlacement = AdPlacement.WEEK_4_EVENING;
                            break;
                        case 7:
                            weeklyEveningPlacement = AdPlacement.WEEK_7_EVENING;
                            break;
                    }
                    weeklyPlacement = weeklyEveningPlacement;
                } else {
                    switch (weeksSinceStart) {
                        case 1:
                            weeklyMorningPlacement = AdPlacement.WEEK_1_MORNING;
                            break;
                        case 4:
                            weeklyMorningPlacement = AdPlacement.WEEK_4_MORNING;
                            break;
                        case 7:
                            weeklyMorningPlacement = AdPlacement.WEEK_7_MORNING;
                            break;
                    }
                    weeklyPlacement = weeklyMorningPlacement;
                }

                if (null != weeklyPlacement) {
                    // Step count rounded up to the next multiple of 500
                    String stepLabel = String.valueOf((int) Math.ceil(weekSteps / 500f) * 500);
                    Analytics.reportWithValue(context, weeklyPlacement, weeklyPlacement.key, stepLabel, true, true);
                }
            }
        }

        int dayIndex = getDayIndex(context);

        AdPlacement periodicEveningPlacement = null;
        AdPlacement periodicMorningPlacement = null;

        if (notifyEvening) {
            switch (dayIndex) {
                case 14:
                    periodicEveningPlacement = AdPlacement.DAY_14_EVENING;
                    periodicMorningPlacement = AdPlacement.DAY_14_EVENING_FOLLOW_UP;
                    break;
                case 28:
                    periodicEveningPlacement = AdPlacement.DAY_28_EVENING;
                    periodicMorningPlacement = AdPlacement.DAY_28_EVENING_FOLLOW_UP;
                    break;
                case 52:
                    periodicEveningPlacement = AdPlacement.DAY_52_EVENING;
                    periodicMorningPlacement = AdPlacement.DAY_52_EVENING_FOLLOW_UP;
                    break;
            }
        } else {
            switch (dayIndex) {
                case 14:
                    periodicEveningPlacement = AdPlacement.DAY_14_MORNING;
                    periodicMorningPlacement = AdPlacement.DAY_14_MORNING_FOLLOW_UP;
                    break;
                case 28:
                    periodicEveningPlacement = AdPlacement.DAY_28_MORNING;
                    periodicMorningPlacement = AdPlacement.DAY_28_MORNING_FOLLOW_UP;
                    break;
                case 52:
                    periodicEveningPlacement = AdPlacement.DAY_52_MORNING;
                    periodicMorningPlacement = AdPlacement.DAY_52_MORNING_FOLLOW_UP;
                    break;
            }
        }

        if (null != periodicEveningPlacement) {
            Analytics.report(context, periodicEveningPlacement);
        }
        if (null != periodicMorningPlacement) {
            Analytics.reportFollowUp(context, periodicMorningPlacement);
        }
    }

    public static String getLocaleName() {
        Locale locale = Locale.getDefault();
        if (null != MyApp.localeRef && MyApp.localeRef.get() != null) {
            locale = MyApp.localeRef.get();
        }
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getDisplayLanguage(Locale.CHINA)
                : locale.getDisplayCountry(Locale.CHINA);
    }

    /**
     * Days elapsed since the stored start time, counting the start day as 1.
     */
    public static int getDayIndex(Context context) {
        long timeBoundary = WeeklyReport.getOrInitTimeB(context);
        int dayIndex = DateUtil.daysBetween(timeBoundary, DateUtil.todayStart()) + 1;
        return dayIndex;
    }

    public static String getPeriodLabel(ReportState state) {
        if (state.isAlternate()) {
            return StringDecoder.decode("", "");
        } else {
            return StringDecoder.decode("", "");
        }
    }

    public static String getTypeName(ReportState state) {
        String[] typeNames = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
        Enum<?> reportType = state.getType();
        return typeNames[reportType.ordinal()];
    }

    public static int getWeeksSinceStart(Context context, ReportState state) {
        long timeStart = WeeklyReport.getOrInitTimeA(context, false);
        if (timeStart == 0) {
            return 0;
        }
        int weeksSinceStart = (int) (DateUtil.daysBetween(timeStart, state.reportTime) / 7L);
        return weeksSinceStart > 0 ? weeksSinceStart : 1;
    }

    public static void showSummaryNotification(Context context, String action) {
        ReportState state = ReportState.load(context);
        if (null != state) {
            String summaryMessage = String.format(Locale.ENGLISH, StringDecoder.decode("", ""),
                    getPeriodLabel(state), getTypeName(state));
            ErrorReporter.logEventWithParam(context, action, summaryMessage, "");
        }
    }

    public static void sendWeeklyReminder(Context context) {
        ReportState state = ReportState.load(context);
        if (null != state) {
            long lastReminderTime = PrefsHelper.storedLong(context, StringDecoder.decode("", ""), null, 0);
            if (lastReminderTime < state.reportTime) {
                PrefsHelper.storedLong(context, StringDecoder.decode("", ""), state.reportTime, 0);
                String greetingMessage = String.format(Locale.ENGLISH, StringDecoder.decode("", ""),
                        getPeriodLabel(state), getTypeName(state), getLocaleName());
                ErrorReporter.logEventWithParam(context, StringDecoder.decode("", ""), greetingMessage, "");
            }
        }
    }
}
