package app.stats;

import android.content.Context;
import android.util.Log;

import app.config.AppConstants;
import app.health.VolumeUnits;
import app.pedometer.data.DateUtil;
import app.prefs2.CrashReporter;
import app.prefs2.PrefsHelper;
import app.record.DailyGoal;
import app.record.HourlyStepRecord;
import app.resource.StringDecoder;
import app.storage.DailyRecordWriter;
import app.storage.HourlyRecordWriter;
import sync.DayTotal;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StepManager {
    private static final String TAG = StringDecoder.decode("","");

    private Calendar calendar;
    private DailyRecordWriter hourDb;
    private HourlyRecordWriter stepDb;
    private static WeakReference<Context> contextRef;
    private static long cachedPeriod = -1;

    private long[] stepDurationsA = null;
    private long[] stepDurationsB = null;

    private float[] rateTableA = null;
    private float[] rateTableB = null;

    private StepManager() {
    }

    private boolean hasContext() {
        return getContext() != null;
    }

    private void ensureHourDb() {
        if (hourDb == null) {
            Context context = getContext();
            if (context == null) return;
            hourDb = new DailyRecordWriter(context);
            logInfo(StringDecoder.decode("",""));
        }
    }

    private void ensureStepDb() {
        if (stepDb == null) {
            Context context = getContext();
            if( null == context ) return;
            stepDb = new HourlyRecordWriter(context);
            logInfo(StringDecoder.decode("",""));
        }
    }

    private void logEvent( final String message ) {
        if( hasContext() )
            CrashReporter.getInstance().logMessage(getContext(),message);
    }

    private Context getContext() {
        if(null == contextRef || null == contextRef.get() ) {
            logError(StringDecoder.decode("",""));
            return null;
        }
        return contextRef.get();
    }

    public static StepManager getInstance(Context context) {
        logInfo(StringDecoder.decode("",""));
        if(null == contextRef || null == contextRef.get() ) {
             contextRef = new WeakReference<Context>(context.getApplicationContext());
        }
        return InstanceHolder.instance;
    }

    private static void logError( final String message ) {
        if (AppConstants.DEBUG)
            Log.e(TAG, message);
    }

    private static void logInfo( final String message ) {
        if (AppConstants.DEBUG)
            Log.i(TAG, message);
    }

    public synchronized void upsertTodayRecord() {
        logEvent(StringDecoder.decode("",""));
        ensureStepDb();
        float curRate = getBaseRate();
        long currTime = System.currentTimeMillis();
        List<HourlyStepRecord> records = stepDb.queryContaining( currTime, currTime );
        HourlyStepRecord record = null;
        if( null != records && records.size() > 0 ) {
            record = records.get(0);
        }
        if (record == null) {
            record = new HourlyStepRecord();
            record.setRecordTime( currTime );
            record.setAddTime( currTime );
            record.setModifyTime( currTime );
            record.setWater( curRate );
            record.setCapacity( curRate );
            boolean inserted =  stepDb.insert( record );
            logInfo(StringDecoder.decode("","")+inserted);
        } else {
            record.setState(0);
            record.setWater( curRate );
            record.setCapacity( curRate );
            boolean uped =  stepDb.update( record );
            logInfo(StringDecoder.decode("","")+uped);
        }
    }

    public synchronized void initFirstLaunch(Context context) {
        final String ACTUAL_FIRST_LAUNCH = StringDecoder.decode("","");
        long bootTime = PrefsHelper.getWrappedPrefs(context).getLong(ACTUAL_FIRST_LAUNCH, -1);
        if (-1 == bootTime) {
            long setInterval = PrefsHelper.getLongSetting(context,null);
            PrefsHelper.getOrPutLong(context, StringDecoder.decode("",""), setInterval, -1);
            logInfo(StringDecoder.decode("",""));
        } else {
            logInfo(StringDecoder.decode("","")+bootTime);
        }
    }

    public synchronized float roundValue(float value,final long unitsA) {
        logEvent(StringDecoder.decode("",""));
        if (0 != value) {
            logInfo(StringDecoder.decode("","")+value);
            if( unitsA == 1 ) {
                float num = (float) VolumeUnits.toFluidOunces(value);
                logInfo(StringDecoder.decode("","")+num);
                BigDecimal bd = BigDecimal.valueOf(num);
                bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
                value = bd.floatValue();
                logInfo(StringDecoder.decode("","")+value);
            }
        }
        return value;
    }

    public synchronized List<DailyGoal> getHourRecords() {
        logEvent(StringDecoder.decode("",""));
        List<DailyGoal> listMap = new ArrayList<DailyGoal>();
        if( hasContext() ) {
            ensureHourDb();
            listMap = hourDb.queryAll();
            logInfo(StringDecoder.decode("","")+listMap.size());
        }
        return listMap;
    }

    public synchronized List<HourlyStepRecord> getStepRecords() {
        logEvent(StringDecoder.decode("",""));
        List<HourlyStepRecord> listMap = new ArrayList<HourlyStepRecord>();
        if( hasContext() ) {
            ensureStepDb();
            listMap = stepDb.queryAll();
            logInfo(StringDecoder.decode("",""));
        }
        return listMap;
    }

    public synchronized long getCachedPeriod() {
        if( -1 == cachedPeriod && hasContext()) {
            ensureStepDb();
            cachedPeriod = stepDb.queryPeriod();
        }
        return cachedPeriod;
    }

    public synchronized float getCurrentRate() {
        float results = 0;
        if( hasContext() ) {
            logEvent(StringDecoder.decode("",""));
            float baseValue = getBaseRate();
            if( 0 != baseValue) {
                Context  context = getContext();
                long setUnits = PrefsHelper.getLongSetting(context,null);
                results = roundValue(baseValue, setUnits);
            }
        }
        logInfo(StringDecoder.decode("","")+results);
        return results;
    }

    public synchronized float getBaseRate() {
        float num = 0f;
        if( hasContext() ) {
            logEvent(StringDecoder.decode("",""));
            Context context = getContext();
            long setUnits = PrefsHelper.getLongSetting(context,null);
            int setGoal = PrefsHelper.getIntSettingThree(context,null);
            if( setUnits == 0 ) {
                if (null == rateTableA || rateTableA.length <= 0) {
                    rateTableA = PrefsHelper.STEP_GOALS;
                }
                num = rateTableA[setGoal];
                logInfo(StringDecoder.decode("","")+num);
            } else {
                if (null == rateTableB || rateTableB.length <= 0 ) {
                    rateTableB = PrefsHelper.lineSpaces;
                }
                num = (float) VolumeUnits.toMilliliters(rateTableB[setGoal]);
                logInfo(StringDecoder.decode("","")+num);
            }
        }
        return num;
    }

    public synchronized long getIntervalMs() {
        long interval = 0;
        if( hasContext() ) {
            logEvent(StringDecoder.decode("",""));
            Context context = getContext();
            long setUnits = PrefsHelper.getLongSetting(context, null);
            int selectInterval = PrefsHelper.getIntSettingFour(context, null);
            if (setUnits == 0) {
                if (null == stepDurationsA || stepDurationsA.length <= 0) {
                    stepDurationsA = new long[20];
                    for (int i = 0; i < stepDurationsA.length; i++) {
                        stepDurationsA[i] = 250 * (i + 1);
                    }
                }
                interval = stepDurationsA[selectInterval];
                logInfo(StringDecoder.decode("","")+interval);
            } else {
                if (null == stepDurationsB || stepDurationsB.length <= 0) {
                    stepDurationsB = new long[19];
                    for (int i = 0; i < stepDurationsB.length; i++) {
                        stepDurationsB[i] = 8 * (i + 2);
                    }
                }
                // index is clamped to the last entry
                float dist = stepDurationsB[selectInterval < stepDurationsB.length ? selectInterval : stepDurationsB.length - 1];
                interval = (long) VolumeUnits.toMilliliters(dist);
                logInfo(StringDecoder.decode("","")+interval);
            }
        }
        return interval <= 0 ? 1250 : interval;
    }

    public synchronized DayTotal getTodayTotal() {
         logEvent(StringDecoder.decode("",""));
        ensureStepDb();
        HourlyStepRecord record = stepDb.queryFirst();
        DayTotal issue;
        if( null != record ) {
            long loginTime = record.getRecordTime();
            long currDay =  DateUtil.dateKeyOfMillis(loginTime);
            issue = new DayTotal( currDay );
            issue.time = loginTime;
            logInfo(StringDecoder.decode("","")+issue.toString());
        } else {
            issue = new DayTotal( DateUtil.todayDateKey() );
            logInfo(StringDecoder.decode("","")+DateUtil.todayDateKey());
        }
        return issue;
    }

    public synchronized Float getHourRate(long currTime) {
        float results = 0;
        if( hasContext() ) {
            logEvent(StringDecoder.decode("",""));
            Context context = getContext();
            ensureHourDb();
            DailyGoal sd = hourDb.queryByTime(currTime);
            long setUnits = PrefsHelper.getLongSetting(context,null) ;
            if (sd != null) {
                float value = sd.getTargetCapacity();
                value = roundValue( value,setUnits );
                logInfo(StringDecoder.decode("","")+currTime+StringDecoder.decode("","")+value);
                BigDecimal bd = BigDecimal.valueOf(value);
                bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
                results = bd.floatValue();
                logInfo(StringDecoder.decode("","")+currTime+StringDecoder.decode("","")+results);
            }
            if (results <= 0) {
                results = roundValue(1250,setUnits);
            }
        }
        return results;
    }

    /**
     * @param calendarTimeInMillies 要查询的日期
     */
    public synchronized float getDayValue(long calendarTimeInMillies) {
        float total = 0;
        if( hasContext() ) {
            logEvent(StringDecoder.decode("",""));
            Context context = getContext();
            ensureStepDb();

            long setUnits = PrefsHelper.getLongSetting(context,null);
            DayTotal cache = getDayTotal(calendarTimeInMillies);
            total = cache.getValue(setUnits);
        }
        logInfo(StringDecoder.decode("","")+total);
        return total;
    }

    public synchronized float getRangeValue( long endTimeInMills) {
        logEvent(StringDecoder.decode("",""));
        long currTime = DateUtil.dateKeyOfMillis(endTimeInMills);
        float result = 0;
        if( hasContext() ) {
            ensureStepDb();
            logInfo(StringDecoder.decode("","")+currTime+StringDecoder.decode("","")+endTimeInMills);
            if (calendar == null)
                calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setTimeInMillis(endTimeInMills);
            long beginTime = DateUtil.startOfDay(calendar).getTimeInMillis();
            long endTime = DateUtil.endOfDay(calendar);
            logInfo(StringDecoder.decode("","")+endTime);
            try {
                result = stepDb.sumRange(beginTime,endTime,false);
            } catch ( Exception e ) {
                e.printStackTrace();
            }
            logInfo(StringDecoder.decode("","")+result);
        }
        return result;
    }

    public synchronized DayTotal getDayTotal(long currTime) {
        logEvent(StringDecoder.decode("",""));
        long currDate = DateUtil.dateKeyOfMillis(currTime);
        DayTotal issue = new DayTotal( currDate );
        issue.time = currTime;
        if( hasContext() ) {
            ensureStepDb();
            logInfo(StringDecoder.decode("","")+ currDate +StringDecoder.decode("","")+currTime);
            if (calendar == null)
                calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setTimeInMillis(currTime);
            long beginTime = DateUtil.startOfDay(calendar).getTimeInMillis();
            long endTime = DateUtil.endOfDay(calendar);
            logInfo(StringDecoder.decode("","")+endTime);
            float result = 0;
            try {
                List<HourlyStepRecord> records = stepDb.queryBetween(beginTime, endTime);
                if( null != records && records.size()>0 ) {
                    for (HourlyStepRecord record : records) {
                        float sRate = record.getWater();
                        logInfo(StringDecoder.decode("","")+sRate+StringDecoder.decode("","")+record.getRecordTime());
                        result += sRate;
                    }
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
            issue.total = result;
            logInfo(StringDecoder.decode("","")+issue.total);
        }
        return issue;
    }

    public synchronized float getRangeTotal( long startDate, long endTime ) {
        float total = 0;
        if( hasContext() ) {
            logEvent(StringDecoder.decode("",""));
            Context context = getContext();
            ensureStepDb();
            long startTime = DateUtil.dateKeyOfMillis(startDate);
            long finalTime = DateUtil.dateKeyOfMillis(endTime);
            logInfo(StringDecoder.decode("","")+startTime+StringDecoder.decode("","")+finalTime);
            ensureStepDb();
            List<HourlyStepRecord> records = stepDb.queryBetween(startDate, endTime);

            long setUnits = PrefsHelper.getLongSetting(context,null);
            if( null != records && records.size() > 0 ) {
                for (HourlyStepRecord record : records) {
                    total += record.getWater();
                }
            }
            total = roundValue(total,setUnits);
        }
        logInfo(StringDecoder.decode("","")+total);
        return total;
    }

    public synchronized void saveTodayRecord() {
        if( hasContext() ) {
            logEvent(StringDecoder.decode("",""));
            ensureHourDb();
            long startTimes = getIntervalMs();
            long currTime = DateUtil.todayDateKey();
            DailyGoal goal = hourDb.queryByDay(currTime);
            if (goal != null && goal.getState() == 0 && startTimes == goal.getTargetCapacity()) {
                if (goal.getDate() == currTime) {
                    logInfo(StringDecoder.decode("",""));
                    hourDb.update(goal);
                } else {
                    goal.setState(0);
                    goal.setTargetCapacity(startTimes);
                    goal.setDate(currTime);
                    boolean ud = hourDb.update(goal);
                    logInfo(StringDecoder.decode("","")+ud);
                }
            } else {
                if (null == goal)
                    goal = new DailyGoal();
                goal.setDate(currTime);
                goal.setState(0);
                goal.setModifyTime(System.currentTimeMillis());
                goal.setTargetCapacity(startTimes);
                boolean  saved = hourDb.insert(goal);
                logInfo(StringDecoder.decode("","")+saved);
            }
            StepManager.getInstance(getContext()).initFirstLaunch(getContext());
        }
    }

    public synchronized void updateHourRecord() {
        if( hasContext() ) {
            logEvent(StringDecoder.decode("",""));
            ensureStepDb();

            if (calendar == null)
                calendar = Calendar.getInstance();
            calendar.clear();
            final long currTime = System.currentTimeMillis();
            calendar.setTimeInMillis(currTime);
            final long dayEnd = DateUtil.endOfDay(calendar);
            HourlyStepRecord record = stepDb.queryByTime(dayEnd);
            if (record != null) {
                stepDb.delete(record);
                logInfo(StringDecoder.decode("",""));
            } else {
                logError(StringDecoder.decode("",""));
            }
        }
    }

    private static class InstanceHolder {
        private static StepManager instance = new StepManager();
    }

}
