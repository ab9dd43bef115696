/*
 * Runs as an Android started service that connects to the Google Fit APIs, reads step history and
 * merges it into the locally stored per-day step records. onCreate connects, and the connection
 * callback starts syncSteps on a worker thread. That thread reads daily totals and picks the days
 * whose Fit totals exceed the stored counts. It then re-reads those days hourly and uploads the
 * merged records in chunks through uploadStepData, SyncPlanner and StepRecordDao. Each outcome
 * comes back as a handler message that handleMessage turns into a status broadcast, a stop, or a
 * reconnect while retryCount stays positive; a stored timestamp sets where the next run's read
 * window starts.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import app.pedometer.data.DateUtil;
import app.pedometer.data.StepRecordDao;

import sync.SyncPlanner;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import stats.AnalyticsLogger;

import app.resource.StringDecoder;

import app.tracking.ActivityRecord;
import model.RecordBatch;

import com.zaldadex.stepcounter.common.helper.WeakHandler;

import debug.DebugConfig;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

import app.prefs2.DiagnosticLogger;
import util.CalorieCalculator;
import util.FitAvailability;
import app.prefs2.PrefsHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Implements WeakHandler.HandlerCallback so that messages sent through handler arrive in
 * handleMessage; the worker thread in syncSteps reports its outcome only that way.
 */
public class GoogleFitService extends Service
        implements WeakHandler.HandlerCallback {

    /**
     * Action of the local status broadcast sent by broadcastStatus. Receivers read the int stored
     * under extraStatus: 1 when Fit is unavailable, 0 after the stateDenied or stateCancelled
     * messages, and -1 when a failure arrives with no retries left.
     */
    public final static String broadcastAction = StringDecoder.decode("AHQRcAZyCGMFZRUuDmUObBNoUG5WZjZ0GmUWc113FWwYaRpnBnIIYwVlFS4WZQtvCmVFZUAuPmMAaQpuXVMtTjBfJkUhVSVU", "testflag");
    public final static String extraStatus = StringDecoder.decode("FG8bZx5lNmYHdDhzH24MXxR0UHRHcw==", "testflag");

    private final static String logTag = StringDecoder.decode("NG8bZx5lL2kaUwJyEGkMZQ==", "testflag");

    /**
     * Created in onCreate before checkAndConnect, because the connection callbacks and the sync
     * thread post to it.
     */
    private WeakHandler<GoogleFitService> handler;
    /**
     * Message codes posted to handler; only the switch in handleMessage gives them meaning. For
     * example, stateSyncing is posted both when the client is not connected and when an upload
     * fails, and both lead to the retry path.
     */
    private final int stateIdle = 1;
    private final int stateSyncing = 2;
    private final int stateDone = 3;
    private final int stateFailed = 4;
    private final int stateDenied = 5;
    private final int stateCancelled = 6;
    private final int stateRetry = 7;

    /**
     * Reconnect attempts left. onCreate sets it to 3, and handleMessage decrements it on each
     * stopping message and reconnects while it is positive. checkAndConnect and the
     * stateDenied/stateCancelled cases zero it so the service stops.
     */
    private int retryCount = 0;

    /**
     * Tops up day records so that each day's total reaches its daily Fit total in googleDaySteps.
     * With filGoogleSteps true it walks the remaining daily totals, creating records for days
     * without one; otherwise it walks only the days already in syncMap. Every visited day is then
     * removed from googleDaySteps, so a later call does not credit it again.
     */
    private void fillMissingSteps(Context context, Map<Long , ActivityRecord> syncMap,
                                  Map <Long, Integer> googleDaySteps, boolean filGoogleSteps){
        final Set<Long> keys = filGoogleSteps?googleDaySteps.keySet():syncMap.keySet();
        // Removals are collected and applied after the loop. With filGoogleSteps true the loop
        // iterates googleDaySteps' own key set, and removing inside it would throw
        // ConcurrentModificationException.
        final Set<Long> cleanDays = new HashSet<>();
        for (long day: keys) {
            ActivityRecord record = syncMap.get(day);
            final Integer oSteps = googleDaySteps.get(day);
            int steps = oSteps != null?oSteps.intValue():0;
            cleanDays.add(day);

            if( steps > 0 ){
                if( record == null ){
                    record = new ActivityRecord(context, -1, day, null);
                    syncMap.put(day, record);

                }
                // Only a positive shortfall is added. For example, a daily total of 5000 against
                // hourly entries summing to 4600 gives diff 400, while a record already at or
                // above the total is left untouched.
                final int diff = steps - record.getCount();
                if( diff > 0 ){
                    // Time is 750 per missing step, so 400 steps give 300000; processBuckets uses
                    // the same per-step value as its fallback.
                    final long stepTime = diff * 750L;
                    final int currentIndex = 23;
                    // The whole shortfall goes into entry index 23 with the last argument true,
                    // whereas processBuckets writes each hour with false.
                    record.updateEntry(context, currentIndex,diff, stepTime, true);

                    final String logMsg  = String.format(Locale.ENGLISH,
                            StringDecoder.decode("NTpRZF4gCGQKIAJ4EnIOIEJk", "testflag"), day, diff);
                    DiagnosticLogger.getInstance().logMessage(context, logMsg);
                }
            }
        }

        for (Long l: cleanDays) {
            googleDaySteps.remove(l);
        }
    }

    public GoogleFitService (){

    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private GoogleApiClient apiClient = null;

    /**
     * Sets three reconnect attempts and creates the handler before connecting, since the
     * connection callbacks post to handler as soon as a result arrives.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        retryCount = 3;

        handler = new WeakHandler<GoogleFitService>(this);

        checkAndConnect();
    }

    /**
     * Describes the step-delta source that both the daily and the hourly reads aggregate;
     * setType(1) and the StringDecoder results are passed to the builder as they stand.
     */
    private DataSource buildDataSource(){
        return new DataSource.Builder()
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setType(1)
                .setStreamName(StringDecoder.decode("FnMAaR9hHWUKXxR0A3Bz", "testflag"))
                .setAppPackageName(StringDecoder.decode("EG8ZLhVvBmcCZUlhCGQdbw5kH2dfcw==", "testflag"))
                .build();
    }

    /**
     * Returns a builder, not a request, so callers can add further aggregates before build(). Data
     * is bucketed into buckets one durationUnit long (a day or an hour) over the millisecond
     * range, and deviceData turns on server queries.
     */
    private DataReadRequest.Builder buildReadRequest(DataSource dataSource, long startTime,
                                                        long endTime, TimeUnit durationUnit,
                                                        boolean deviceData){
        DataReadRequest.Builder builder = new DataReadRequest.Builder();
        builder.aggregate(dataSource, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .bucketByTime(1, durationUnit)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS);

        if( deviceData ){
            builder.enableServerQueries();
        }

        return builder;
    }


    /**
     * Runs on a new thread because every Fitness call below blocks in await(); the thread reports
     * its outcome only by posting a state to handler.
     */
    private void syncSteps(){
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean success = false;
                try {

                    final Calendar endCal = Calendar.getInstance();
                    long endTime = endCal.getTimeInMillis();

                    long lastStepStamp = PrefsHelper.storedLong(GoogleFitService.this,
                            StringDecoder.decode("GGUNXxVvBmcCZThmD3QwZgJ0UmhtcythGXA=", "testflag"), null, 0);
                    final long startTime;
                    final boolean deviceData;
                    // With no stored timestamp (0), the read starts at a fixed early date key with
                    // server queries enabled; otherwise the window starts seven days before an
                    // anchor day.
                    if( lastStepStamp == 0 ){

                        deviceData = true;
                        startTime = DateUtil.calendarFromDateKey(20141101).getTimeInMillis();
                    } else{


                        deviceData = false;
                        // If the stored timestamp is more than one day (86400000 ms) before now,
                        // the window is anchored on it, otherwise on now. For example, a stamp
                        // three days old gives a start at the beginning of the day ten days ago.
                        if( lastStepStamp < endTime - 86400000L ){

                            endCal.setTimeInMillis(lastStepStamp);
                        }

                        endCal.add(Calendar.DAY_OF_YEAR, -7);
                        startTime = DateUtil.startOfDay(endCal).getTimeInMillis();
                    }

                    // endCal is reset to now because the else branch may have moved it; the range
                    // then ends one millisecond before tomorrow's start, covering all of today.
                    endCal.setTimeInMillis(endTime);


                    endTime = DateUtil.addDaysStartOfDay(endCal,1) - 1;

                    // Without a connected client nothing is read, and stateSyncing sends
                    // handleMessage down the retry path.
                    if( apiClient == null || !apiClient.isConnected() ){
                        Log.d(logTag, StringDecoder.decode("EG8abhdjHSAIYQ5s", "testflag"));
                        handler.sendEmptyMessage(stateSyncing);
                        DiagnosticLogger.getInstance().logMessage(GoogleFitService.this, StringDecoder.decode("NG8bZx5lL2kaUwJyEGkMZUduXnQSYzBuGmUGdBZk", "testflag"));
                        AnalyticsLogger.sendEvent(GoogleFitService.this,
                                StringDecoder.decode("NG8bZx5lL2l0", "testflag"),
                                StringDecoder.decode("l7j_6M-9", "testflag"),
                                StringDecoder.decode("lqTF6Malgb_w5umlg6Te6NOl", "testflag"), null);
                    } else {

                        // Blocks until the subscription to cumulative step recording completes,
                        // then records the subscription in preferences before any read.
                        Fitness.RecordingApi.subscribe(apiClient, DataType.TYPE_STEP_COUNT_CUMULATIVE).await();

                        final Context context = GoogleFitService.this;
                        PrefsHelper.onFitSubscribed(context);

                        final DataSource dataSource = buildDataSource();

                        final DataReadRequest request = buildReadRequest(dataSource, startTime, endTime,
                                TimeUnit.DAYS, deviceData)
                                .build();

                        // First pass: one day-sized bucket per day over the whole window, used
                        // only to find the days that need an hourly re-read.
                        DataReadResult dailyData = (DataReadResult) Fitness.HistoryApi.readData(apiClient, request).await();

                        List<Bucket> buckets = dailyData.getBuckets();

                        final Map<Long, Integer> daySteps = new HashMap<>();

                        // Fills daySteps with the daily totals of days worth syncing and returns
                        // those days; days whose stored count is already equal or higher are
                        // removed from daySteps.
                        final List<Long> activeDays = collectStepDays(context, startTime, endTime, daySteps, buckets);

                        final Map<Long, ActivityRecord> syncMap = new HashMap<>();
                        final String resultMsg;
                        if( activeDays.size() > 0 ){
                            // Sorted ascending so the loop below can walk from the newest day
                            // backwards and merge runs of nearby days.
                            Collections.sort(activeDays);

                            long lastStepStamp2 = 0;
                            final int activeDayCount = activeDays.size();
                            // A chunk is uploaded once syncMap holds more days than a third of the
                            // active days, or, before the first chunk, more than 7. For example,
                            // 30 active days give cleanLimit 10, so the first upload happens at 8
                            // days and later ones at 11.
                            final int cleanLimit = activeDayCount/3;
                            boolean fast = true;
                            boolean uploaded = true;
                            final int gap = 3;
                            long stepDay2;
                            Calendar cal;
                            long dayBegin, startTime2, endTime2;
                            for (int i = activeDays.size() - 1; i >= 0; i--) {
                                stepDay2 = activeDays.get(i);
                                cal = DateUtil.calendarFromDateKey(stepDay2);
                                // sync hours of each day
                                dayBegin = cal.getTimeInMillis();
                                endTime2 = DateUtil.addDaysStartOfDay(cal,1) - 1;
                                // check if active days in sequence
                                // if one fetch requests for as many days in a row
                                long day0 = stepDay2;
                                // Extends the request backwards over earlier active days whose
                                // date keys differ by less than gap from the next one. For keys k,
                                // k+1 and k+3, one hourly request covers the start of k to the end
                                // of k+3, and i is left on k.
                                while( i-1>=0 && day0 - activeDays.get(i -1) < gap ){
                                    i--;
                                    day0 = activeDays.get(i);
                                }
                                if( day0 != stepDay2 ){
                                    dayBegin = DateUtil.calendarFromDateKey(day0).getTimeInMillis();
                                }

                                startTime2 = dayBegin;
                                // synchronize period
                                final DataReadRequest request2 =
                                        buildReadRequest(buildDataSource(), startTime2,
                                                endTime2, TimeUnit.HOURS,
                                                deviceData)
                                                .aggregate(DataType.TYPE_WEIGHT, DataType.AGGREGATE_WEIGHT_SUMMARY)
                                                .build();

                                final List<Bucket> subDayBuckets = ((DataReadResult) Fitness.HistoryApi.readData(apiClient,
                                        request2)
                                        .await())
                                        .getBuckets();

                                // Merges hourly counts into syncMap and carries forward the latest
                                // start time of any hourly bucket that had steps.
                                lastStepStamp2 = processBuckets(context, syncMap, subDayBuckets, lastStepStamp2);

                                // upload in chunks once enough days were collected
                                final int syncCount = syncMap.size();
                                if( syncCount > cleanLimit || fast && syncCount > 7 ){
                                    // Before upload, the chunk's days are topped up to their daily
                                    // totals and dropped from daySteps. syncMap is cleared
                                    // whatever the result, and a failed upload ends the loop with
                                    // uploaded false.
                                    fillMissingSteps(context, syncMap, daySteps, false);
                                    uploaded = uploadStepData(context, syncMap);

                                    syncMap.clear();
                                    if( !uploaded ){
                                        break;
                                    }
                                    fast = false;
                                }
                            }

                            // The final pass tops up and uploads the last partial chunk plus every
                            // remaining daily total, including days that produced no hourly
                            // buckets. Only if that upload succeeds is the newest hourly bucket
                            // start stored as the next run's timestamp.
                            if( uploaded ){
                                fillMissingSteps(context, syncMap, daySteps, true);
                                uploaded = uploadStepData(context, syncMap);

                                if( uploaded ){
                                    // update last tracked date for device data
                                    PrefsHelper.storedLong(context, StringDecoder.decode("GGUNXxVvBmcCZThmD3QwZgJ0UmhtcythGXA=", "testflag"), lastStepStamp2, 0);
                                }
                            }

                            // success is set here even when uploads fail; it only gates the
                            // one-time event at the end, while the message posted below decides
                            // what handleMessage does.
                            success = true;
                            if( uploaded ){
                                AnalyticsLogger.sendEvent(GoogleFitService.this,
                                        StringDecoder.decode("NG8bZx5lL2l0", "testflag"),
                                        StringDecoder.decode("l7j_6M-9", "testflag"),
                                        StringDecoder.decode("lYjk5fifjJDm5d62gIj_5e2f", "testflag"), null);
                                // stateDenied makes handleMessage broadcast status 0, zero
                                // retryCount and stop the service.
                                handler.sendEmptyMessage(stateDenied);
                                resultMsg = StringDecoder.decode("NG8bZx5lL2kaUwJyEGkMZUdtVHJVZX9zAWMGZQBz", "testflag");
                            } else {
                                AnalyticsLogger.sendEvent(GoogleFitService.this,
                                        StringDecoder.decode("NG8bZx5lL2l0", "testflag"),
                                        StringDecoder.decode("l7j_6M-9", "testflag"),
                                        StringDecoder.decode("lYjk5fifjJDm5d62g6Te6NOl", "testflag"), null);
                                // stateSyncing after a failed upload takes the retry path in
                                // handleMessage.
                                handler.sendEmptyMessage(stateSyncing);
                                resultMsg = StringDecoder.decode("NG8bZx5lL2kaUwJyEGkMZUdtVHJVZX9mFWkJZWQ=", "testflag");
                            }
                        } else {
                            success = true;
                            AnalyticsLogger.sendEvent(GoogleFitService.this,
                                    StringDecoder.decode("NG8bZx5lL2l0", "testflag"),
                                    StringDecoder.decode("l7j_6M-9", "testflag"),
                                    StringDecoder.decode("lYjk5fifj5fO5vKwgI2u", "testflag"), null);
                            // With no day needing a sync, stateCancelled also broadcasts 0 and
                            // stops.
                            handler.sendEmptyMessage(stateCancelled);
                            resultMsg = StringDecoder.decode("NG8bZx5lL2kaUwJyEGkMZUduXiBWYSth", "testflag");
                        }
                        DiagnosticLogger.getInstance().logMessage(GoogleFitService.this, resultMsg);
                    }
                }catch (Exception e){
                    // Any exception from the blocking calls is logged and reported, then handled
                    // like a connection problem by posting stateSyncing.
                    Log.d(logTag, StringDecoder.decode("F28Dbh5vCGROdw50DiAKeARlQXRbb24=", "testflag"));
                    e.printStackTrace();

                    AnalyticsLogger.sendException(GoogleFitService.this, StringDecoder.decode("NngXZQJ0AG8ALQFlEmMHRg50X2VBcxthAGE=", "testflag"), e, false);
                    DiagnosticLogger.getInstance().logMessage(GoogleFitService.this, StringDecoder.decode("NG8bZx5lL2kaUwJyEGkMZSA=", "testflag") + e);

                    AnalyticsLogger.sendEvent(GoogleFitService.this,
                            StringDecoder.decode("NG8bZx5lL2l0", "testflag"),
                            StringDecoder.decode("l7j_6M-9", "testflag"),
                            StringDecoder.decode("lqTF6MalRGUWYwJwEmkAbg==", "testflag"), null);

                    handler.sendEmptyMessage(stateSyncing);
                }

                // A stored int flag at 1 is moved to 2 after this run whatever the outcome, and
                // the extra event is logged only on success; any other value is left alone.
                if( PrefsHelper.storedInt(GoogleFitService.this,
                        StringDecoder.decode("GGUNXxRpHV8IaRVzEl8MbwlfQnRTdCpz", "testflag"), null, 0) == 1){
                    if( success ){
                        AnalyticsLogger.logEvent(GoogleFitService.this, StringDecoder.decode("NG8bZx5lL2ka6cGWgKyh", "testflag"), StringDecoder.decode("m47D5f2Wj63L5vKwgIj_5e2f", "testflag"), "");
                    }
                    PrefsHelper.storedInt(GoogleFitService.this,
                            StringDecoder.decode("GGUNXxRpHV8IaRVzEl8MbwlfQnRTdCpz", "testflag"), 2, 0);
                }
            }
        }).start();
    }

    /**
     * Adds each hourly bucket that has steps into syncMap's record for its day, at its hour of
     * day. Returns the larger of lastMax and the latest bucket start seen; a null list returns
     * lastMax unchanged.
     */
    private long processBuckets(final Context context,
                                          final Map<Long, ActivityRecord> syncMap,
                                          final List<Bucket> subDayBuckets, long lastMax) {
        if( subDayBuckets == null ){
            return lastMax;
        }
        long timeStamp, dayStamp, stepTime;
        final Calendar tempDate = Calendar.getInstance();
        Bucket bucket;
        ActivityRecord record;
        int steps, dayHour;
        final CalorieCalculator calc = CalorieCalculator.getInstance(context);
        float weight;

        for (int j = 0; j < subDayBuckets.size(); j++) {
            bucket = subDayBuckets.get(j);
            timeStamp = bucket.getStartTime(TimeUnit.MILLISECONDS);
            tempDate.setTimeInMillis(timeStamp);
            dayStamp = DateUtil.toDateKey(tempDate);

            steps = sumBucketField(bucket, DataType.AGGREGATE_STEP_COUNT_DELTA, Field.FIELD_STEPS, 0).intValue();

            // Hours without steps are skipped before the timestamp update, so lastMax only moves
            // to hours that had steps.
            if( steps == 0 ){
                continue;
            }

            if( lastMax < timeStamp ){
                lastMax = timeStamp;
            }

            // The weight aggregate is summed the same way as steps, so it comes back as an
            // integer; 0 means that hour had no weight data.
            weight = sumBucketField(bucket, DataType.TYPE_WEIGHT, Field.FIELD_AVERAGE, 1).floatValue();

            record = syncMap.get(dayStamp);
            if( record == null ){
                record = new ActivityRecord(context, -1, dayStamp, null);
                syncMap.put(dayStamp, record);
            }

            dayHour = DateUtil.hourOfDay(tempDate);

            // With a weight, step time comes from CalorieCalculator with weight less 70 as its
            // second argument. If there is no weight or the estimate is 0, the fallback is 750 per
            // step, so 120 steps give 90000.
            if( weight != 0f ){
                stepTime = calc.estimateStepTime(steps, weight - 70.0F);
            } else {
                stepTime = 0;
            }

            if( stepTime == 0 ){
                stepTime = steps * 750;
            }
            // The last argument false marks an hourly write, unlike the top-up in
            // fillMissingSteps.
            record.updateEntry(context, dayHour, steps, stepTime, false);

            final String logMsg  =  String.format(Locale.ENGLISH,
                    StringDecoder.decode("VmRUJRYsSXMaZRcgQ2RDIAN1Q2FGaTBuVCUBLFNjFWwcch1lUiVHMmY=", "testflag"), dayStamp, dayHour, steps, stepTime, weight);
            DiagnosticLogger.getInstance().logMessage(context, logMsg);
        }
        return lastMax;
    }

    /**
     * Fills batch with the stored records of the days in syncMap and dbBatch with the fetched
     * records, then prepares both; days with no stored record are absent from batch. Each fetched
     * record takes its stored record's nonzero last time. When that time falls on the same day
     * with hour index h, entries 0 to h-1 are zeroed, so h 14 clears 0 through 13.
     */
    private void fillSyncLists(final Context context,
                               final RecordBatch dbBatch,
                               final RecordBatch batch,
                               final Map<Long, ActivityRecord> syncMap ){
        batch.records = new ArrayList<>(syncMap.size());
        Log.d(StringDecoder.decode("IFk6Qy1JJ0ZP", "testflag"), StringDecoder.decode("FWkAIAF5B2NOcgJhAiALYkd0XiBUaTNs", "testflag"));
        for(Long day: syncMap.keySet()){
            final ActivityRecord oldRecord = StepRecordDao.queryById(context, day);
            if( oldRecord != null ){
                batch.records.add(oldRecord);
                long time = oldRecord.getLastTime();
                if( time != 0 ){
                    ActivityRecord syncRecord = syncMap.get(day);
                    if( syncRecord != null ){
                        syncRecord.setLastTime(time);
                        // Start clearing hours up to "now"
                        final Calendar timeCal = Calendar.getInstance();
                        timeCal.setTimeInMillis(time);
                        long today = DateUtil.toDateKey(timeCal);
                        if( day.longValue() == today ) {
                            today = DateUtil.hourOfDay(timeCal);

                            for( int i = 0; i < today; i++ ){
                                syncRecord.updateEntry(context, i, 0, 0, false);
                            }
                        }
                    }
                }
            }
        }

        batch.prepare();

        dbBatch.records = new ArrayList<ActivityRecord>(syncMap.values());
        dbBatch.prepare();
    }

    /**
     * Sums one field over every data point of the bucket's data set for dataType and returns an
     * Integer; a missing data set gives 0. With isFloat nonzero, each float is added and the sum
     * truncated to int at every step, so 70.6 and 70.6 give 140.
     */
    private static Number sumBucketField(final Bucket bucket, final DataType dataType, Field key, int isFloat) {
        final DataSet debug = bucket.getDataSet(dataType);
        int basicSumInt = 0;
        if( debug != null ){
            List<DataPoint> stepData = debug.getDataPoints();
            if( isFloat != 0 ){
                for (DataPoint point:stepData ){
                    basicSumInt = (int) (basicSumInt + point.getValue(key).asFloat());
                }
            } else {
                for (DataPoint point:stepData ){
                    basicSumInt += point.getValue(key).asInt();
                }
            }
        }

        return basicSumInt;
    }

    /**
     * Sums day buckets into daySteps per date key, then compares them with stored records between
     * the window's start and end date keys. A day is returned when Fit has more steps than its
     * stored count, or when it has no stored record and a positive total. With a stored 3000 and a
     * Fit total of 3500 the day is returned; with a stored 4000 it is removed from daySteps.
     */
    private List<Long> collectStepDays(final Context context, final long startTime,
                                final long endTime, final Map<Long, Integer> daySteps,
                                final List<Bucket> buckets) {


        final List<Long> stepDays = new ArrayList<>();

        // A null bucket list returns an empty list and leaves daySteps empty, so syncSteps takes
        // its no-active-days branch.
        if( buckets == null ){
            return stepDays;
        }

        final Calendar tempDate = Calendar.getInstance();

        int steps;
        long timeStamp;
        Integer currentHourSteps;
        long dayStamp;
        for(Bucket bucket: buckets){
            steps = sumBucketField(bucket, DataType.AGGREGATE_STEP_COUNT_DELTA, Field.FIELD_STEPS, 0).intValue();
            if( steps == 0 ){
                continue;
            }

            timeStamp = bucket.getStartTime(TimeUnit.MILLISECONDS);
            tempDate.setTimeInMillis(timeStamp);
            final String debugMsg = StringDecoder.decode("AFQ6", "testflag")+timeStamp
                    +StringDecoder.decode("UywZczo=", "testflag")
                    +tempDate.getTimeInMillis() +StringDecoder.decode("UywAWh1uDDo=", "testflag")
                    +tempDate.getTimeZone().getDisplayName() + " " + tempDate.getTimeZone().getID();
            dayStamp = DateUtil.toDateKey(tempDate);


            // Buckets that fall on the same date key are added together.
            currentHourSteps = daySteps.get(dayStamp);
            if( currentHourSteps == null ){
                daySteps.put(dayStamp, steps);
            } else {
                daySteps.put(dayStamp, currentHourSteps + steps);
            }
            final String logMsg  = debugMsg + StringDecoder.decode("Uzs=", "testflag") + String.format(Locale.ENGLISH,
                    StringDecoder.decode("VmRYIAF0DHBOJWQ=", "testflag"), dayStamp, steps);
            DiagnosticLogger.getInstance().logMessage(context, logMsg);
        }

        timeStamp = DateUtil.dateKeyOfMillis(startTime);
        dayStamp = DateUtil.dateKeyOfMillis(endTime);

        Log.d(StringDecoder.decode("IFk6Qy1JJ0ZP", "testflag"), StringDecoder.decode("FWkAIAF5B2NOcgJhAiALYkdmQ29fIA==", "testflag") +
                timeStamp+StringDecoder.decode("U3QbIA==", "testflag")+dayStamp);

        // suspects starts with every day that has Fit steps; each day with a stored record is
        // taken out, leaving the days only Fit knows about.
        final Set<Long> suspects = new HashSet<>(daySteps.keySet());

        final ActivityRecord[] records = StepRecordDao.queryRecordsBetween(context, timeStamp, dayStamp);
        if( records != null ){
            for (ActivityRecord oldRecord: records ) {
                currentHourSteps = daySteps.get(oldRecord.dayKey);
                suspects.remove(oldRecord.dayKey);

                if( currentHourSteps != null){
                    if( currentHourSteps > oldRecord.getCount() ) {
                        stepDays.add(oldRecord.dayKey);

                        final String logMsg  = String.format(Locale.ENGLISH,
                                StringDecoder.decode("PzpRZF4gBGEXIEJkSiAGc0clVSwSJXM=", "testflag"),
                                    oldRecord.dayKey, currentHourSteps, oldRecord.getCount(), oldRecord.describe());
                        DiagnosticLogger.getInstance().logMessage(context, logMsg);
                        continue;
                    }
                    daySteps.remove(oldRecord.dayKey);
                }
            }
        }

        for (Long stamps: suspects) {
            currentHourSteps = daySteps.get(stamps);
            if( currentHourSteps != null && currentHourSteps > 0 ){
                stepDays.add(stamps);

                final String logMsg  = String.format(Locale.ENGLISH,
                        StringDecoder.decode("PzpRZF4gBGEXIEJkSiAGc0cw", "testflag"),
                        stamps, currentHourSteps);
                DiagnosticLogger.getInstance().logMessage(context, logMsg);
            }
        }

        return stepDays;
    }

    /**
     * Connects only when FitAvailability reports the APIs usable. Otherwise it broadcasts status
     * 1, zeroes retryCount and stops, so no retry follows.
     */
    private void checkAndConnect(){
        if( FitAvailability.isAvailable(this) ){
            connectFitClient();
        } else {
            broadcastStatus(1);
            retryCount = 0;
            stopSelf();
        }
    }

    /**
     * Builds a new client on each call, replacing apiClient; connect() returns at once and the
     * outcome arrives in the callbacks registered here.
     */
    private void connectFitClient (){
        final GoogleApiClient.Builder builder = new GoogleApiClient.Builder(GoogleFitService.this);
        builder.addApi(Fitness.HISTORY_API)
                .addApi(Fitness.RECORDING_API)
                .addApi(Fitness.CONFIG_API)
                .addScope(Fitness.SCOPE_ACTIVITY_READ_WRITE);

        builder.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle connectionHint) {
                // The first successful connection while the stored flag is false sets the flag and
                // sends a separate local broadcast; every connection then starts syncSteps.
                if( !PrefsHelper.getBoolean(GoogleFitService.this,
                        StringDecoder.decode("GGUNXxVvBmcCZThmD3QwYRJ0WWVk", "testflag"), false)) {
                    PrefsHelper.putBoolean(GoogleFitService.this,
                            StringDecoder.decode("GGUNXxVvBmcCZThmD3QwYRJ0WWVk", "testflag"), true);
                    LocalBroadcastManager.getInstance(GoogleFitService.this)
                            .sendBroadcast(new Intent(StringDecoder.decode("AHQRcAZyCGMFZRUuDmUObBNoUG5WZjZ0GmUWc113FWwYaRpnBnIIYwVlFS4WZQtvCmVFZUAuHkMgSSpOLEw7QzJMK0IgTyhELUE0VDlHIE8gTHRfdEkLXzVVMUg2RA==", "testflag")));
                }

                syncSteps();
            }

            @Override
            public void onConnectionSuspended(int cause) {
                // A suspended connection is handled like a failure and goes through the retry path
                // in handleMessage.
                handler.sendEmptyMessage(stateFailed);
                AnalyticsLogger.sendEvent(GoogleFitService.this,
                        StringDecoder.decode("NG8bZx5lL2l0", "testflag"),
                        StringDecoder.decode("l7j_6M-9", "testflag"),
                        StringDecoder.decode("m7_q5vylj4zs6NK3", "testflag"), null);
                DiagnosticLogger.getInstance().logMessage(GoogleFitService.this,
                        StringDecoder.decode("NG8bZx5lL2kaUwJyEGkMZUdvX0NdbjFlF3QMbx1TAXMDZRpkF2Qg", "testflag") + cause);
            }
        });

        builder.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult result) {
                // A resolvable failure clears the same flag, so the next successful connection
                // sends that broadcast again.
                if( result.hasResolution() ){
                    PrefsHelper.putBoolean(GoogleFitService.this,
                            StringDecoder.decode("GGUNXxVvBmcCZThmD3QwYRJ0WWVk", "testflag"), false);
                }
                Log.d(StringDecoder.decode("NUkgXztOL08=", "testflag"), result.toString());
                AnalyticsLogger.sendEvent(GoogleFitService.this,
                        StringDecoder.decode("NG8bZx5lL2l0", "testflag"),
                        StringDecoder.decode("l7j_6M-9", "testflag"),
                        StringDecoder.decode("m7_q5vyljKTf6NOl", "testflag"), null);

                DiagnosticLogger.getInstance().logMessage(GoogleFitService.this,
                        StringDecoder.decode("NG8bZx5lL2kaUwJyEGkMZUdvX0NdbjFlF3QMbx1GFWkfZRAg", "testflag") + result);

                handler.sendEmptyMessage(stateFailed);
            }
        });

        apiClient = builder.build();

        apiClient.connect();

        AnalyticsLogger.sendEvent(GoogleFitService.this,
                StringDecoder.decode("NG8bZx5lL2l0", "testflag"),
                StringDecoder.decode("l7j_6M-9", "testflag"),
                StringDecoder.decode("m7_q5vylj5zj5e2hg5mo", "testflag"), null);

        DiagnosticLogger.getInstance().logMessage(GoogleFitService.this,
                StringDecoder.decode("NG8bZx5lL2kaUwJyEGkMZUdzRWFAdH9jG24LZRB0IA==", "testflag") + retryCount);
    }

    /**
     * Sends through LocalBroadcastManager, so only receivers in this app's process registered for
     * broadcastAction get the status.
     */
    private void broadcastStatus(int status){
        final Intent intent = new Intent(broadcastAction);
        intent.putExtra(extraStatus, status);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Arguments go by position: local batch fills fillSyncLists' dbBatch parameter (the fetched
     * records), and local dbBatch fills its batch parameter (the stored ones). If SyncPlanner
     * reports no changes, nothing is written and true is returned. Otherwise the planned batch is
     * saved, and it is stored in preferences only if every record was saved.
     */
    private boolean uploadStepData(Context context, Map<Long, ActivityRecord> syncMap){
        final RecordBatch batch = new RecordBatch();
        final RecordBatch dbBatch = new RecordBatch();

        fillSyncLists(context, batch, dbBatch, syncMap);

        final SyncPlanner.Plan plan = SyncPlanner.plan(this, batch, dbBatch);
        boolean success = true;

        if( plan.hasChanges ){
            success = persistSteps(context, plan.batch);
            if( success ){
                PrefsHelper.saveSyncBatch(context, plan.batch);
            }
        }

        return success;
    }

    /**
     * Saves records in order and stops at the first failing save, so earlier records stay written
     * and later ones are skipped. A failure is reported as an error event and returns false; an
     * empty batch returns true.
     */
    private boolean persistSteps(Context context, RecordBatch syncPush) {
        Log.d(StringDecoder.decode("IFk6Qy1JJ0ZP", "testflag"), StringDecoder.decode("FWkAIAF5B2NOdRdkB3QKIANi", "testflag"));
        boolean success = true;
        for (ActivityRecord stepRecord: syncPush.records) {
            if( !StepRecordDao.saveRecord(context, stepRecord ) ){
                success = false;
                break;
            }
        }

        if( !success ){
            AnalyticsLogger.sendErrorEvent(context,
                    StringDecoder.decode("NG8bZx5lL2l0", "testflag"),
                    StringDecoder.decode("lZvA5uSwj5zC5fuw", "testflag"),
                    StringDecoder.decode("lpD85cu2ga7P5sqlg6Te6NOl", "testflag"), null);
        }

        return success;
    }



    /**
     * Every case except stateIdle and stateDone ends by disconnecting, then either stops when
     * retryCount is 0 or less or spends one retry on checkAndConnect. With retryCount 3, the first
     * three failure messages each reconnect, and the fourth broadcasts -1 and stops.
     */
    @Override
    public void handleMessage(Message msg) {
        boolean stop = true;

        switch (msg.what){
            case stateIdle:
            case stateDone:
                // These restart a sync on the existing client and keep the service running.
                syncSteps();
                stop = false;
                break;
            case stateSyncing:
            case stateRetry:
            case stateFailed:

                AnalyticsLogger.sendEvent(GoogleFitService.this, logTag,
                        StringDecoder.decode(msg.what == stateSyncing?"lpD45t-ljKTf6NOl"
                                : (msg.what == stateFailed?"m7_q5vyljKTf6NOl":"lpD85cu2jKTf6NOl"), "testflag"),
                        "", null);
                if( retryCount <= 0 ){
                    broadcastStatus(-1);
                }
                break;
            // There is no break, so stateDenied continues into the stateCancelled case after the
            // toast, which is shown only in debug builds.
            case stateDenied:
                if( DebugConfig.enabled ){
                    Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
                }
            case stateCancelled:
                broadcastStatus(0);
                // Zeroing retryCount makes the stop block below call stopSelf instead of
                // reconnecting.
                retryCount = 0;
                break;
        }

        if( stop ){
            // Disconnects only a connected client; a reconnect through checkAndConnect builds a
            // fresh one.
            if( apiClient != null && apiClient.isConnected() ){
                apiClient.disconnect();
            }

            if( retryCount <= 0){
                stopSelf();
            } else {
                retryCount--;
                checkAndConnect();
            }
        }
    }

    /**
     * Calls super and logs the destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DiagnosticLogger.getInstance().logMessage(GoogleFitService.this,
                StringDecoder.decode("NG8bZx5lL2kaUwJyEGkMZUdvX0RXcytyG3k=", "testflag"));
    }
}
