package app.pedometer.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.config.AppConstants;
import device.DeviceUtils;
import data.PickerData;
import app.levels.PrefOverrides;
import app.prefs2.DiagnosticLogger;
import app.prefs2.MathUtil;
import app.prefs2.PrefsHelper;
import app.prefs2.PrefsSync;
import app.resource.StringDecoder;
import app.route.WorkoutRecord;
import app.tracking.ActivityRecord;
import app.util3.ErrorReporter;
import app.util3.WorkOutUtils;
import broadcast.BroadcastHelper;
import milestone.ui.Milestone;
import stats.AnalyticsLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp;
import pedometer.stepcounter.calorieburner.pedometerforwalking.provider.PedometerProvider;

public class StepRecordStore {
    private SaveTask saveTask;
    private static StepRecordStore instance;
    private ActivityRecord lastRecord;

    private static boolean loading;
    private static boolean syncing;
    private static ArrayList<ActivityRecord> records;
    private static int pendingCount;// days skipped on load because they had no steps

    public static StepRecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new StepRecordStore();
            loading = false;
            syncing = false;
        }
        return instance;
    }

    public static int getPendingCount() {
        return pendingCount;
    }

    public static ArrayList<ActivityRecord> getRecords() {
        if (records == null) {
            records = new ArrayList<ActivityRecord>();
        }
        return records;
    }

    public static boolean isSyncing() {
        return syncing;
    }

    // Recounts the goal streak ending at the given day; false when the run of goal days breaks
    private boolean canMergeRecords(Context ctx, ArrayList<ActivityRecord> records, long date, int target) {
        boolean sync = true;
        ActivityRecord record = null;
        if (!records.isEmpty()) {
            for (ActivityRecord item : records) {
                if (item.dayKey == date) {
                    record = item;
                    break;
                }
            }
            if (record == null) {
                return true;
            }
            if (record.getCount() >= target) {
                record.level = 1;
                int size = records.size();
                if (PrefsHelper.isSupportedDevice()) {
                    String tag = StringDecoder.decode("", "");
                    String msg = StringDecoder.decode("", "") + size;
                    Log.d(tag, msg);
                }
                long last = date;
                for (int i = 0; i < size; i++) {
                    ActivityRecord item = records.get(i);
                    long day = item.dayKey;
                    if (day < last) {
                        int days = DateUtil.daysBetween(day, last);
                        long dateTime = last;
                        last = item.dayKey;
                        if (PrefsHelper.isSupportedDevice()) {
                            String tag = StringDecoder.decode("", "");
                            String msg = StringDecoder.decode("", "") + last + StringDecoder.decode("", "") + dateTime + StringDecoder.decode("", "") + days + StringDecoder.decode("", "") + PrefsHelper.todaySteps;
                            Log.d(tag, msg);
                        }
                        if (days == 1 && item.getCount() >= target) {
                            if (item.getCount() >= target) {
                                record.level += 1;
                            }
                        } else {
                            sync = false;
                            break;
                        }
                    }
                }
                syncing = false;
                if (PrefsHelper.isSupportedDevice()) {
                    String tag = StringDecoder.decode("", "");
                    String msg = StringDecoder.decode("", "") + record.level;
                    Log.d(tag, msg);
                }
                if (!sync) {
                    BroadcastHelper.get(ctx).send(new Intent(StringDecoder.decode("", "")).setPackage(StringDecoder.decode("", "")));
                }
            } else {
                syncing = false;
                if (PrefsHelper.isSupportedDevice()) {
                    String tag = StringDecoder.decode("", "");
                    String msg = StringDecoder.decode("", "");
                    Log.d(tag, msg);
                }
                sync = false;
            }
        }
        if (PrefsHelper.isSupportedDevice()) {
            String tag = StringDecoder.decode("", "");
            String msg = StringDecoder.decode("", "") + sync;
            Log.d(tag, msg);
        }
        return sync;
    }

    private static void accumulateMetrics(Context ctx, int[] levels, int state, ActivityRecord item, int total, int days, float energy) {
        Context ctx2 = ctx == null ? MyApp.appContextRef.get() : ctx;
        Milestone[] weeks = Milestone.getAllInstances(ctx2);
        float[] values = {total, item.getCount(), (int) item.scale, days, state != 0 ? MathUtil.convertUnit(energy) : energy};
        for (int i = 0; i < weeks.length; i++) {
            int targetLevel = weeks[i].computeIndexFor(values[i]);
            while (levels[i] < targetLevel) {
                if (levels[i] < 0) {
                    levels[i] = 0;
                } else {
                    levels[i] += 1;
                }
                item.keys.add(Milestone.pack(i, levels[i]));
            }
        }
    }

    public static void logDailyStats(Context ctx) {
        int bestStreak = PrefsHelper.storedInt(ctx, StringDecoder.decode("", ""), null, 0);
        int streakDays = PrefsHelper.storedInt(ctx, StringDecoder.decode("", ""), null, 0);
        int bestTarget = PrefsHelper.storedInt(ctx, StringDecoder.decode("", ""), null, 0);
        int targetStreak = PrefsHelper.storedInt(ctx, StringDecoder.decode("", ""), null, 0);
        String detail1 = StringDecoder.decode("", "") + bestStreak + StringDecoder.decode("", "") + streakDays + StringDecoder.decode("", "") + bestTarget + StringDecoder.decode("", "") + targetStreak + StringDecoder.decode("", "");
        int today = (int) DateUtil.todayDateKey();
        long cached = PrefsHelper.cachedTimestamp;
        if (cached != today) {
            String detail2 = StringDecoder.decode("", "") + PrefsHelper.getFirstVersionCode(ctx) + StringDecoder.decode("", "") + PrefsHelper.computeStartTime(ctx);
            DiagnosticLogger logger = DiagnosticLogger.getInstance();
            logger.appendToSecondaryEntry(ctx, detail2);
        }
        if (bestStreak == today && PrefsHelper.todaySteps < streakDays) {
            int recorded = PrefsHelper.storedInt(ctx, StringDecoder.decode("", ""), null, 0);
            if (recorded != bestStreak) {
                ErrorReporter.logMessage(ctx, StringDecoder.decode("", ""));
                PrefsHelper.storedInt(ctx, StringDecoder.decode("", ""), bestStreak, 0);
            }
        }
        if (today > bestTarget && bestTarget > 0) {
            int check = PrefsHelper.storedInt(ctx, StringDecoder.decode("", ""), null, 0);
            if (check != bestTarget) {
                ActivityRecord record = StepRecordDao.queryById(ctx, bestTarget);
                int count = record != null ? record.getCount() : 0;
                if (count < targetStreak) {
                    ErrorReporter.logMessage(ctx, StringDecoder.decode("", ""));
                    PrefsHelper.storedInt(ctx, StringDecoder.decode("", ""), bestTarget, 0);
                }
            }
        }
        int markerCheck = PrefsHelper.storedInt(ctx, StringDecoder.decode("", ""), null, 0);
        if (markerCheck != today && today > 0) {
            long changeTs = PrefsHelper.getFirstStartDay(ctx);
            if (changeTs > 0 && DateUtil.daysBetween(changeTs, today) >= 3) {
                Calendar week = Calendar.getInstance();
                week.add(6, -1);
                long day = DateUtil.toDateKey(week);
                week.add(6, -2);
                long dayIdx = DateUtil.toDateKey(week);
                ActivityRecord[] records = StepRecordDao.queryRecordsBetween(ctx, dayIdx, day);
                int daySteps = 0;
                if (records != null && records.length > 0) {
                    for (ActivityRecord entry : records) {
                        if (entry != null) {
                            daySteps += entry.getCount();
                        }
                    }
                }
                if (daySteps == 0) {
                    ErrorReporter.logMessage(ctx, StringDecoder.decode("", ""));
                    PrefsHelper.storedInt(ctx, StringDecoder.decode("", ""), today, 0);
                }
            }
        }
        int totalRecords = StepRecordDao.count(ctx);
        int heapRecords = getRecords().size();
        int pending = getPendingCount();
        String detail3 = StringDecoder.decode("", "") + totalRecords + StringDecoder.decode("", "") + heapRecords + StringDecoder.decode("", "") + pending;
        if (totalRecords > heapRecords + pending) {
            StepRecordStore store = getInstance(ctx);
            boolean started = store.loadRecordsAsync(ctx, null);
            detail3 = detail3 + StringDecoder.decode("", "") + started;
            DiagnosticLogger logger = DiagnosticLogger.getInstance();
            logger.appendToSecondaryEntry(ctx, detail3);
        }
        AnalyticsLogger.log(StringDecoder.decode("", ""), detail1 + detail3);
    }

    private static void persistRecords(Context context, List<ActivityRecord> source, int mainline, int peak, int total, int days, double distance, boolean milestones, boolean notify) {
        SharedPreferences prefs = PrefsHelper.getWrappedPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        long startTime = PrefsHelper.computeStartTime(context);
        long lastTime = source.get(source.size() - 1).dayKey;
        long cutoff = lastTime < startTime ? lastTime : startTime;
        boolean changed = PrefsHelper.saveWeekProgress(source, cutoff, prefs, editor);

        if (milestones) {
            Milestone milestone = Milestone.getByIndex(context, 1);
            if (milestone != null) {
                int existing = milestone.getCurrentBucket();
                if (existing < mainline) {
                    existing = -1;
                }
                boolean result = milestone.saveSourceFlags(mainline, existing, editor);
                changed |= result;
                AnalyticsLogger.log(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + existing + StringDecoder.decode("", "") + mainline + StringDecoder.decode("", "") + changed);
            }
            milestone = Milestone.getByIndex(context, 2);
            if (milestone != null) {
                int index = milestone.computeIndexFor(peak);
                int existing = milestone.getCurrentBucket();
                if (existing < index) {
                    existing = -1;
                }
                boolean result = milestone.saveSourceFlags(index, existing, editor);
                changed |= result;
                AnalyticsLogger.log(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + existing + StringDecoder.decode("", "") + index + StringDecoder.decode("", "") + changed);
            }
            milestone = Milestone.getByIndex(context, 0);
            if (milestone != null) {
                int index = milestone.computeIndexFor(total);
                int existing = milestone.getCurrentBucket();
                boolean result = milestone.saveSourceFlags(index, existing, editor);
                changed |= result;
                AnalyticsLogger.log(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + existing + StringDecoder.decode("", "") + index + StringDecoder.decode("", "") + changed);
            }
            milestone = Milestone.getByIndex(context, 3);
            if (milestone != null) {
                int index = milestone.computeIndexFor(days);
                int existing = milestone.getCurrentBucket();
                boolean result = milestone.saveSourceFlags(index, existing, editor);
                changed |= result;
                AnalyticsLogger.log(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + existing + StringDecoder.decode("", "") + index + StringDecoder.decode("", "") + changed);
            }
            milestone = Milestone.getByIndex(context, 4);
            if (milestone != null) {
                float converted = (float) distance;
                if (PrefsHelper.getSavedState(context) != 0) {
                    converted = MathUtil.convertUnit(converted);
                }
                AnalyticsLogger.log(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + distance + StringDecoder.decode("", "") + converted);
                int index = milestone.computeIndexFor(converted);
                int existing = milestone.getCurrentBucket();
                boolean result = milestone.saveSourceFlags(index, existing, editor);
                changed |= result;
                AnalyticsLogger.log(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + existing + StringDecoder.decode("", "") + index + StringDecoder.decode("", "") + changed);
            }
        }

        if (changed) {
            editor.apply();
        }

        if (notify) {
            if (PrefsHelper.isServiceRunning2(context)) {
                Intent ack = new Intent(
                        StringDecoder.decode("",
                            ""));
                ack.setPackage(StringDecoder.decode("", ""));
                context.sendBroadcast(ack);
            } else {
                BroadcastHelper.get(context).send(new Intent(StringDecoder.decode("", "")));
            }
        }
    }

    private synchronized void addOrUpdateRecord(final Context ctx, long date, ActivityRecord item, boolean isSync, boolean bSave, final Handler handler) {
        boolean sig = false;
        ArrayList<ActivityRecord> mutable = records;
        if (mutable == null) {
            mutable = new ArrayList<ActivityRecord>();
            sig = true;
        }
        int[] sourceIdx = {0};
        if (mutable.size() == 0 || mutable.get(sourceIdx[0]).dayKey != item.dayKey) {
            sourceIdx[0] = Collections.binarySearch(mutable, item, new Comparator<ActivityRecord>() {
                @Override
                public int compare(ActivityRecord lhs, ActivityRecord rhs) {
                    return (int) (rhs.dayKey - lhs.dayKey);
                }
            });
        }
        ActivityRecord copyItem = isSync ? StepRecordDao.queryById(ctx, DateUtil.todayDateKey()) : null;
        if (sourceIdx[0] < 0) {
            if (copyItem == null) {
                copyItem = item.clone();
            }
            if (!sig) {
                mutable = new ArrayList<ActivityRecord>(mutable);
            }
            mutable.add(-sourceIdx[0] - 1, copyItem);
        } else if (copyItem != null) {
            if (!sig) {
                mutable = new ArrayList<ActivityRecord>(mutable);
            }
            mutable.set(sourceIdx[0], copyItem);
        } else {
            if (item == lastRecord) {
                copyItem = mutable.get(sourceIdx[0]);
            } else {
                copyItem = item.clone();
                if (!sig) {
                    mutable = new ArrayList<ActivityRecord>(mutable);
                }
                mutable.set(sourceIdx[0], copyItem);
            }
        }
        copyItem.setCount(item.getCount());
        copyItem.setDuration(item.getDuration());
        copyItem.setDistance(item.getDistance());
        copyItem.setSpeed(item.getSpeed());
        copyItem.setEnergy(item.getEnergy());
        updateRecords(ctx, mutable, date, null, item.dayKey != date || bSave, isSync);
        records = mutable;
        if (sig) {
            String msg = StringDecoder.decode("", "") + (handler == null);
            DiagnosticLogger.getInstance().appendToSecondaryEntry(ctx, msg);
            AnalyticsLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            loadRecordsAsync(ctx, handler);
        }
    }

    public boolean loadRecordsAsync(final Context context, final Handler handler) {
        final Context appContext = context.getApplicationContext();
        AnalyticsLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + loading);
        if (loading) {
            return false;
        } else {
            loading = true;
            syncing = true;
            Thread thread = new Thread() {
                @Override
                public void run() {
                    AnalyticsLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    ArrayList<ActivityRecord> list = new ArrayList<ActivityRecord>();
                    long today = DateUtil.todayDateKey();
                    boolean today_exist = false;
                    int zeroCount = 0;
                    boolean first = true;
                    boolean needUpdate = true;
                    int displayTotal = PrefsHelper.getTargetSteps(appContext);

                    PrefsHelper.refreshStats(appContext);
                    Calendar monthStart = Calendar.getInstance();
                    monthStart.add(Calendar.MONTH, -1);
                    long lastMonth = DateUtil.toDateKey(monthStart);
                    monthStart.set(Calendar.DAY_OF_MONTH, 1);
                    long earliestMonth = DateUtil.toDateKey(monthStart);

                    int displayMode = PrefsHelper.todaySteps;
                    int playCounter = PrefsHelper.brightness;
                    double minSpeed = PrefsHelper.scaleX;
                    double openCount = PrefsHelper.calorieTotal;
                    float energy = MathUtil.forContext(appContext).rateFor(displayMode);

                    Cursor cursor = null;
                    try {
                        cursor = appContext.getContentResolver().query(PedometerProvider.CONTENT_URI, null, null, null, StringDecoder.decode("", ""));
                        if (cursor != null) {
                            list.ensureCapacity(cursor.getCount());
                            if (cursor.moveToFirst()) {
                                int colCount = cursor.getColumnIndex(StringDecoder.decode("", ""));
                                int colKey = cursor.getColumnIndex(StringDecoder.decode("", ""));
                                int colWeek = cursor.getColumnIndex(StringDecoder.decode("", ""));
                                do {
                                    try {
                                        int count = cursor.getInt(colCount);
                                        long date = cursor.getLong(colKey);
                                        String json = cursor.getString(colWeek);
                                        JSONArray levels = null;
                                        if (json != null && !json.equals("") && !json.equals(StringDecoder.decode("", ""))) {
                                            levels = new JSONArray(json);
                                        }
                                        ActivityRecord item = new ActivityRecord(appContext, count, date, levels);
                                        if (date <= today && !today_exist) {
                                            if (date == today) {
                                                today_exist = true;
                                                item.setCount(displayMode);
                                                item.setDuration(playCounter);
                                                item.setDistance(minSpeed);
                                                item.setSpeed(openCount);
                                                item.setEnergy(energy);
                                            } else if (displayMode > 0) {
                                                today_exist = true;
                                                ActivityRecord todayItem = new ActivityRecord(appContext, System.currentTimeMillis());
                                                todayItem.setCount(displayMode);
                                                todayItem.setDuration(playCounter);
                                                todayItem.setDistance(minSpeed);
                                                todayItem.setSpeed(openCount);
                                                todayItem.setEnergy(energy);
                                                list.add(todayItem);
                                            } else {
                                                today_exist = true;
                                            }
                                        }

                                        if (item.getCount() != 0 || item.dayKey == today) {
                                            list.add(item);
                                        } else {
                                            zeroCount++;
                                        }

                                        if (item.dayKey < lastMonth) {
                                            records = new ArrayList<ActivityRecord>(list);
                                            if (displayMode >= displayTotal && records.get(records.size() - 1).getCount() < displayTotal) {
                                                needUpdate = canMergeRecords(appContext, (ArrayList<ActivityRecord>) records.clone(), today, displayTotal);
                                            }
                                        }
                                        // publish the records up to last month once so the caller can draw early
                                        if (item.dayKey < earliestMonth && first) {
                                            records = new ArrayList<ActivityRecord>(list);
                                            first = false;
                                            if (handler != null) {
                                                handler.sendEmptyMessage(1000);
                                            }
                                        }
                                    } catch (Exception e) {
                                        if (appContext != null) {
                                            DiagnosticLogger.getInstance().logTagged(appContext, StringDecoder.decode("", ""), StringDecoder.decode("", "") + e);
                                            ErrorReporter.reportCrash(e);
                                        }
                                    }
                                } while (cursor.moveToNext());
                                pendingCount = zeroCount;
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        if (appContext != null) {
                            DiagnosticLogger.getInstance().logTagged(appContext, StringDecoder.decode("", ""), StringDecoder.decode("", "") + e2);
                            ErrorReporter.reportCrash(e2);
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    int size = list.size();
                    if (size == 0) {
                        ActivityRecord item = new ActivityRecord(appContext, System.currentTimeMillis());
                        item.setCount(displayMode);
                        item.setDuration(playCounter);
                        item.setDistance(minSpeed);
                        item.setSpeed(openCount);
                        item.setEnergy(energy);
                        list.add(item);
                    }

                    applyRecords(appContext, list, today, handler, true, false, needUpdate);
                    AnalyticsLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + list.size());
                    records = list;

                    loading = false;
                    syncing = false;

                    if (handler != null) {
                        handler.sendEmptyMessage(1000);
                    } else {
                        BroadcastHelper.get(appContext).send(new Intent(StringDecoder.decode("", "")));
                    }
                    BroadcastHelper.get(appContext).send(new Intent(StringDecoder.decode("", "")));
                }
            };
            thread.start();
            return true;
        }
    }

    public void reload(Context context) {
        updateRecords(context, getRecords(), DateUtil.todayDateKey(), null, true, false);
    }

    public synchronized void updateRecords(Context context, ArrayList<ActivityRecord> mutable, long today, Handler handler, boolean full, boolean updateUi) {
        applyRecords(context, mutable, today, handler, full, updateUi, true);
    }

    public synchronized void applyRecords(Context context, ArrayList<ActivityRecord> src, long today, Handler handler, boolean all, boolean bSave, boolean needUpdate) {
        int displayTotal = PrefsHelper.getTargetSteps(context);
        int size = src.size();
        int level = size - 1;
        // a new day since the last full pass forces a full recompute
        if (!all && today != PrefsHelper.totalReadTime && size > 1) {
            all = true;
        }
        if (PrefsHelper.isSupportedDevice()) {
            String tag = StringDecoder.decode("", "");
            String msg = StringDecoder.decode("", "") + all + StringDecoder.decode("", "") + needUpdate;
            Log.d(tag, msg);
        }
        ActivityRecord item2 = null;
        for (ActivityRecord item22 : src) {
            if (item22.dayKey == today) {
                item2 = item22;
                break;
            }
        }
        if (needUpdate && size > 0 && (all || (item2 != null && item2.getCount() >= displayTotal))) {
            if (item2 != null && item2.getCount() >= displayTotal) {
                item2.level = 1;
                long date = today;
                for (int i = 0; i < size; i++) {
                    ActivityRecord item = src.get(i);
                    if (item.dayKey < date) {
                        int days = DateUtil.daysBetween(item.dayKey, date);
                        if (PrefsHelper.isSupportedDevice()) {
                            String tag = StringDecoder.decode("", "");
                            String msg = StringDecoder.decode("", "") + all + StringDecoder.decode("", "") + item.dayKey + StringDecoder.decode("", "") + date + StringDecoder.decode("", "") + days + StringDecoder.decode("", "") + PrefsHelper.todaySteps;
                            Log.d(tag, msg);
                        }
                        if (days == 1 && item.getCount() >= displayTotal) {
                            if (item.getCount() >= displayTotal) {
                                item2.level += 1;
                            }
                            date = item.dayKey;
                        } else {
                            break;
                        }
                    }
                }
                if (PrefsHelper.isSupportedDevice()) {
                    String tag = StringDecoder.decode("", "");
                    String msg = StringDecoder.decode("", "") + all + StringDecoder.decode("", "") + item2.level;
                    Log.d(tag, msg);
                }
                BroadcastHelper.get(context).send(new Intent(StringDecoder.decode("", "")).setPackage(StringDecoder.decode("", "")));
            }
            syncing = false;
        }
        ActivityRecord prev;
        int duration;
        Milestone milestone;
        long[] milestone_date;
        long[] bucketTotals = new long[PickerData.selectionValues.length];
        if (!all) {
            prev = null;
            duration = 0;
            for (int i2 = 0; i2 < size; i2++) {
                ActivityRecord candidate = src.get(i2);
                if (candidate.dayKey < today) {
                    duration = (int) candidate.scale;
                    prev = candidate;
                    level = i2 - 1;
                    break;
                }
            }
            milestone = null;
            milestone_date = null;
        } else {
            //计时点记录
            milestone_date = new long[PickerData.stepLevelValues.length];
            if (LocaleChecker.isEnabled(context)) {
                milestone = Milestone.getByIndex(context, 1);
            } else {
                milestone = null;
            }
            if (milestone != null && bucketTotals.length != milestone.getLabels(context).length) {
                bucketTotals = new long[milestone.getLabels(context).length];
            }
            duration = 0;
            prev = null;
        }
        int[] statMap = new int[5];
        for (int i4 = 0; i4 < statMap.length; i4++) {
            statMap[i4] = -1;
        }
        int currentStatus = PrefsHelper.getSavedState(context);
        double weekEnergyTotal = 0.0d;
        double monthEnergyTotal = 0.0d;
        int continousCount = 0;
        int f_total = 0;
        int durationTotal = 0;
        int dayCount = 0;
        int pos = 0;
        while (level >= 0) {
            ActivityRecord item3 = src.get(level);
            if (item3.dayKey != today && all) {
                int count = item3.getCount();
                f_total += count;
                weekEnergyTotal += item3.getEnergy();
                monthEnergyTotal += item3.getDistance();
                durationTotal += item3.getDuration();
                if (count > 0) {
                    dayCount++;
                }
                if (item3.dayKey < today) {
                    if (milestone != null) {
                        int pos2 = milestone.computeIndexFor((float) count);
                        if (pos2 >= 0 && pos2 < bucketTotals.length) {
                            bucketTotals[pos2] = bucketTotals[pos2] + 1;
                        }
                    }
                    for (int i5 = pos; i5 < milestone_date.length && f_total >= PickerData.stepLevelValues[i5] && milestone_date[i5] == 0; i5++) {
                        milestone_date[i5] = item3.dayKey;
                        pos++;
                    }
                }
            }

            // a gap between days breaks the streak
            if (prev != null && DateUtil.daysBetween(prev.dayKey, item3.dayKey) != 1) {
                prev = null;
                duration = 0;
            }
            if (item3.getCount() >= displayTotal) {
                duration++;
                item3.scale = (float) duration;
                // mark the previous day as continuing into this one
                if (prev != null && prev.scale != 0) {
                    prev.scale = ((int) prev.scale) + 0.5f;
                }
                //max streak exclude today
                if (item3.dayKey != today && continousCount < duration) {
                    continousCount = duration;
                }
            } else {
                item3.scale = (float) 0;
                duration = 0;
            }

            if (item3.dayKey < today && all) {
                accumulateMetrics(context, statMap, currentStatus, item3, f_total, dayCount, (float) weekEnergyTotal);
            }

            level--;
            prev = item3;
        }

        //merge level count
        if (all) {
            int top_bucket = -1;
            for (int idx = 0; idx < bucketTotals.length; idx++) {
                if (bucketTotals[idx] != 0) {
                    //sum levels
                    for (int k = 0; k < idx; k++) {
                        bucketTotals[k] += bucketTotals[idx];
                    }
                    if (top_bucket < idx) {
                        top_bucket = idx;
                    }

                }
            }
            boolean isMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
            ArrayList<WorkoutRecord> workoutList;
            if (isMainThread) {
                workoutList = WorkOutUtils.getCachedWorkOutList(context, -1, false);
            } else {
                workoutList = new ArrayList<WorkoutRecord>();
                WorkOutUtils.getAllWorkOutList(context, workoutList, false);
            }
            long cutoffTime = DateUtil.startOfToday();
            float converted = 0.0F;
            for (WorkoutRecord workoutRecord : workoutList) {
                if (workoutRecord.getDate() < cutoffTime) {
                    converted += workoutRecord.getDistance();
                }
            }
            double apps = Math.max(converted / 1000.0f, weekEnergyTotal);
            if (saveTask == null) {
                saveTask = new SaveTask();
            }
            saveTask.setData(context, src, top_bucket, continousCount, f_total, dayCount, apps, LocaleChecker.isEnabled(context));
            if (isMainThread) {
                saveTask.run();
            } else {
                if (handler != null) {
                    handler.removeCallbacks(saveTask);
                    handler.post(saveTask);
                }
            }
            PickerData.selectionFlags = bucketTotals;
            PrefsHelper.columnCount = f_total;
            PrefsHelper.minSpeed = monthEnergyTotal;
            PrefsHelper.maxSpeed = apps;
            PrefsHelper.currentLevel = durationTotal;
            PrefsHelper.totalReadTime = today;
            PrefsHelper.openCount = dayCount;
            PickerData.timestamps = milestone_date;
            for (int i7 = 0; i7 < size; i7++) {
                ActivityRecord rec = src.get(i7);
                if (rec.dayKey >= today) {
                    PrefsHelper.counter = 0;
                    continue;
                }
                PrefsHelper.counter = DateUtil.daysBetween(rec.dayKey, today) == 1 ? (int) rec.scale : 0;
                if (!DeviceUtils.isEmulator()) {
                    DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + rec.dayKey + StringDecoder.decode("", "") + PrefsHelper.counter);
                }
                PrefsHelper.firstOpenTime = rec.dayKey;
                break;
            }

            PrefsSync.sync(context);
            if (AppConstants.overridesEnabled && PrefOverrides.useColumnCount) {
                PrefsHelper.columnCount = PrefOverrides.columnCountValue;
            } else {
                PrefOverrides.columnCountValue = PrefsHelper.columnCount;
            }
            if (AppConstants.overridesEnabled && PrefOverrides.useCounter) {
                PrefsHelper.counter = PrefOverrides.counterValue;
            } else {
                PrefOverrides.counterValue = PrefsHelper.counter;
            }
            if (AppConstants.overridesEnabled && PrefOverrides.useOpenCount) {
                PrefsHelper.openCount = PrefOverrides.openCountValue;
            } else {
                PrefOverrides.openCountValue = PrefsHelper.openCount;
            }
            if (AppConstants.overridesEnabled && PrefOverrides.useMaxSpeed) {
                PrefsHelper.maxSpeed = PrefOverrides.maxSpeedValue;
            } else {
                PrefOverrides.maxSpeedValue = PrefsHelper.maxSpeed;
            }

        } else if (bSave) {
            if (saveTask == null) {
                saveTask = new SaveTask();
            }
            saveTask.setRecords(context, src);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                saveTask.run();
            } else {
                if (handler != null) {
                    handler.removeCallbacks(saveTask);
                    handler.post(saveTask);
                }
            }
        }
    }

    public synchronized void saveRecord(Context context, long today, ActivityRecord item) {
        addOrUpdateRecord(context, today, item, false, true, null);
    }

    public synchronized boolean recordSteps(Context context, int steps, int duration, double distance, double scale, boolean cloudMode, Handler handler) {
        if (loading) {
            return false;
        }
        long today = DateUtil.todayDateKey();
        float energyRate = MathUtil.forContext(context).rateFor(steps);
        if (lastRecord == null || lastRecord.dayKey != today) {
            lastRecord = new ActivityRecord(context, -1L, today, null);
        }
        lastRecord.clearEntries();
        lastRecord.setCount(steps);
        lastRecord.setDuration(duration);
        lastRecord.setDistance(scale);
        lastRecord.setSpeed(distance);
        lastRecord.setEnergy(energyRate);
        addOrUpdateRecord(context, today, lastRecord, cloudMode, false, handler);
        return true;
    }

    static class SaveTask implements Runnable {

        WeakReference<Context> ref;
        boolean finished;
        int topIndex;
        double distance;
        int peakCount;
        int totalSteps;
        int activeCount;
        boolean hasGoal;

        List<ActivityRecord> records;

        void setRecords(Context context, List<ActivityRecord> buf) {
            if (ref == null || ref.get() != context.getApplicationContext()) {
                ref = new WeakReference<Context>(context.getApplicationContext());
            }
            records = buf;
            hasGoal = false;
            finished = false;
        }

        void setData(Context context, List<ActivityRecord> buf, int top_index, int maxContinous, int f_total1, int all1, double distanceValue, boolean needUpdate) {
            if (ref == null || ref.get() != context.getApplicationContext()) {
                ref = new WeakReference<Context>(context.getApplicationContext());
            }
            records = buf;
            this.topIndex = top_index;
            this.peakCount = maxContinous;
            this.totalSteps = f_total1;
            this.activeCount = all1;
            this.distance = distanceValue;
            hasGoal = needUpdate;
            finished = true;
        }

        @Override
        public void run() {
            if (ref != null && ref.get() != null) {
                try {
                    StepRecordStore.persistRecords(ref.get(), records, topIndex, peakCount, totalSteps, activeCount, distance, hasGoal, finished);
                } catch (Throwable x) {
                    x.printStackTrace();
                }
            }
        }
    }
}
