package app.weeklyreport.debug;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.pedometer.data.DateUtil;
import app.pedometer.data.StepRecordDao;
import app.prefs2.PrefsHelper;
import app.tracking.ActivityRecord;
import chart.ChartData;
import reportdata.DayRecord;
import reportdata.ReportState;

/** The weekly report's figures: the days of this week so far, from the stored step records. */
public class WeeklyReport {

    /**
     * Fills the list with this week's days up to today (off the main thread), then sends the
     * handler the message with arg1 the week's steps and arg2 the steps per day walked.
     */
    public static void calculateInBackground(Context context, Handler handler, int what, ArrayList<DayRecord> out) {
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            List<DayRecord> days = calculateWeek(appContext);
            int total = 0;
            int walked = 0;
            for (DayRecord day : days) {
                total += day.steps;
                if (day.steps > 0) {
                    walked++;
                }
            }
            final int sum = total;
            final int perDay = walked == 0 ? 0 : total / walked;
            handler.post(() -> {
                out.clear();
                out.addAll(days);
                handler.obtainMessage(what, sum, perDay).sendToTarget();
            });
        }).start();
    }

    /** This week's days from its first (the first-day-of-week setting) to today. */
    public static List<DayRecord> calculateWeek(Context context) {
        Calendar day = DateUtil.startOfDay(Calendar.getInstance());
        long todayKey = DateUtil.toDateKey(day);
        int daysIn = DateUtil.weekdayIndex(context, todayKey);
        day.add(Calendar.DAY_OF_YEAR, -daysIn);
        ArrayList<ActivityRecord> records = StepRecordDao.queryRecords(context, false);
        PrefsHelper.loadTodayData(context);
        List<DayRecord> days = new ArrayList<>();
        for (int i = 0; i <= daysIn; i++) {
            long key = DateUtil.toDateKey(day);
            ActivityRecord found = null;
            for (ActivityRecord record : records) {
                if (record != null && record.dayKey == key) {
                    found = record;
                }
            }
            DayRecord record = DayRecord.create(key, found, null);
            if (key == todayKey && PrefsHelper.todaySteps > record.steps) {
                // today's count is the live one the step service keeps
                record = new DayRecord(key, PrefsHelper.todaySteps, record.workouts);
            }
            days.add(record);
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        return days;
    }

    /** Saves this week's figures so far and last week's steps for the report to show. */
    public static void prepare(Context context) {
        int total = 0;
        int walked = 0;
        for (DayRecord day : calculateWeek(context)) {
            total += day.steps;
            if (day.steps > 0) {
                walked++;
            }
        }
        Calendar day = DateUtil.startOfDay(Calendar.getInstance());
        day.add(Calendar.DAY_OF_YEAR, -DateUtil.weekdayIndex(context, DateUtil.toDateKey(day)) - 7);
        long first = DateUtil.toDateKey(day);
        day.add(Calendar.DAY_OF_YEAR, 6);
        long last = DateUtil.toDateKey(day);
        int lastWeek = 0;
        for (ActivityRecord record : StepRecordDao.queryRecords(context, false)) {
            if (record != null && record.dayKey >= first && record.dayKey <= last) {
                lastWeek += record.getCount();
            }
        }
        new ReportState(total, walked, lastWeek).save(context);
    }

    /** The days as a week chart of steps (7 slots from the first day; days to come are empty). */
    public static ChartData toChartData(Context context, List<DayRecord> days) {
        float[] steps = new float[7];
        for (int i = 0; i < days.size() && i < 7; i++) {
            steps[i] = days.get(i).steps;
        }
        long weekStart = DateUtil.calendarFromDateKey(days.get(0).date).getTimeInMillis();
        return new ChartData(context, 1, 0, weekStart, steps);
    }
}
