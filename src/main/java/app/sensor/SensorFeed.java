package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.util.Log;

import app.resource.StringDecoder;
import app.trip.SpeedTracker;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Turns step sensor and accelerometer events into step events.
 */
public class SensorFeed {


    // Without a step for this long, the accelerometer step run starts over.
    public long resetIntervalMs = 3000;

    // Peaks closer than this to the last step reset the step run.
    public long minStepIntervalMs = 100;

    // Minimum time since the last step before a new one is counted.
    public long stepWindowMs = 300;

    // Peaks needed in a run before a step is reported.
    public int minStepCount = 3;

    // Time between step sensor events used to scale the reported steps.
    public long idleThresholdMs = 500;

    public int slowStepValue = 7;
    public int burstStepValue = 5;

    private int wDeviceWidth_dp = 480;

    private float filteredValues[] = new float[]
            {
                    -(wDeviceWidth_dp * 0.5f * 0.05098581f),
                    -(wDeviceWidth_dp * 0.5f * 0.016666668f)
            };

    private boolean canReportRawStepEvent = false;

    private float filteredValue = wDeviceWidth_dp * 0.5f;
    private float peakValueF = 2.96f;

    private long lastStepTime = System.currentTimeMillis();
    private long lastEventTimestampMs = System.currentTimeMillis();
    private long pendingTimestampMs = -1;
    private int pendingStepCount = 0;

    // Previous filtered accelerometer value.
    private float[] currentSpace = new float[6];
    // Difference between the last peak and valley.
    private float[] currentBump = new float[6];
    // Last peak (index 0) and valley (index 1) values.
    private float[][] maxSpaceValues = new float[][] { new float[6], new float[6] };
    // Direction of the previous change: 1, -1 or 0.
    private float[] nextDiff = new float[6];
    private long accumulatedMsVal = 0;
    private long lastTimestampMs = -1;
    private int pendingStepVal = 0;
    private int latestSensorCount = -1;
    private int initialSensorSteps = -1;

    private boolean canCountSteps = true;

    private StringBuilder logBuilder = new StringBuilder();
    long lastDumpTime = 0;
    Lock lockPrimary = new Lock();
    Lock lockSecondary = new Lock();

    public SensorFeed(int initialSensorSteps) {
        this.initialSensorSteps = initialSensorSteps;
    }


    /**
     * Adds the time since the previous step to the accumulated time and
     * returns it; steps with an implausible gap are kept pending.
     */
    private synchronized int accumulateSteps
    (int stepCount, long currentEventTimeMs)
    {
        boolean validGap = false;
        long msGap = currentEventTimeMs - lastTimestampMs;
        if(msGap > 0 && msGap <= stepCount * 1500)
        {
            if( msGap >= stepCount * 100)
            {
                accumulatedMsVal += msGap;
                if(pendingStepVal > 0)
                {
                    long avgMsGap = msGap / stepCount;
                    accumulatedMsVal += avgMsGap * pendingStepVal;
                    pendingStepVal = 0;
                }
                validGap = true;
            }
        }

        if(!validGap)
        {
            pendingStepVal += stepCount;
        }

        lastTimestampMs = currentEventTimeMs;

        int accMs = (int)accumulatedMsVal;
        if(accumulatedMsVal > 0)
            accumulatedMsVal = 0;

        return accMs;
    }


    public String dumpLog()
    {
        lastDumpTime = 0;
        String outputVar = logBuilder.toString();
        logBuilder.setLength(0);
        return outputVar;
    }


    public StepEvent onSensorEvent(Sensor sensor, SensorEvent event)
    {
        StepEvent output = null;

        switch(sensor.getType())
        {
            case Sensor.TYPE_STEP_COUNTER:
            case Sensor.TYPE_STEP_DETECTOR: {
                long msRelay = System.currentTimeMillis() - lastEventTimestampMs;
                lastEventTimestampMs = System.currentTimeMillis();

                long currentEventTimeMs = event.timestamp / 1000000L;
                if(lastTimestampMs < 0)
                    lastTimestampMs = currentEventTimeMs;

                long elapsedTimeMs = currentEventTimeMs - lastTimestampMs;

                lastTimestampMs = currentEventTimeMs;

                StepEvent stepEvent = new StepEvent();
                stepEvent.elapsedMs = (int) elapsedTimeMs;

                if (sensor.getType() == Sensor.TYPE_STEP_COUNTER)
                {
                    int currentTotalSteps = (int)event.values[0];
                    if(latestSensorCount == -1)
                    {
                        if(initialSensorSteps > -1)
                        {
                            if(initialSensorSteps < currentTotalSteps)
                                latestSensorCount = initialSensorSteps;
                        }
                        else
                        {
                            latestSensorCount = currentTotalSteps;
                        }
                    }

                    stepEvent.stepDelta = currentTotalSteps - latestSensorCount;
                    latestSensorCount = currentTotalSteps;
                    if(canReportRawStepEvent)
                        stepEvent.rawValue = currentTotalSteps;
                }
                else
                {
                    stepEvent.stepDelta = event.values.length;
                }

                Log.d(StringDecoder.decode("", ""), stepEvent.stepDelta + StringDecoder.decode("", "") + currentEventTimeMs);

                // Without a raw value the step count follows the time since the previous event.
                if(stepEvent.rawValue < 0)
                {
                    if(msRelay  > idleThresholdMs * 8)
                    {
                        stepEvent.stepDelta = burstStepValue * 2;

                    }
                    else if(msRelay  > idleThresholdMs * 3)
                    {
                        stepEvent.stepDelta = slowStepValue * 1;
                        lastEventTimestampMs = System.currentTimeMillis();
                    }
                    else
                    {
                        stepEvent.stepDelta = 1;
                        lastEventTimestampMs = System.currentTimeMillis();

                    }
                }


                output = stepEvent;



            } break;
            default:
            {
                output = null;
            } break;
        }

        return output;
    }

    public boolean isEnabled()
    {
        return canCountSteps;
    }


    public static class StepEvent
    {
        public int stepDelta;
        public int elapsedMs;

        public int auxValue;
        public int auxState;

        public int rawValue = -1;
    }

    public int readStepCount(SensorEvent event)
    {
        int output = -1;

        switch(event.sensor.getType())
        {
            case Sensor.TYPE_STEP_COUNTER: {
                output = (int) event.values[0];
            } break;
            case Sensor.TYPE_STEP_DETECTOR: {
                output = event.values.length;
            } break;
            default:
            {

            } break;
        }

        return output;
    }




    public String flushSampleBuffer(Context context)
    {
        String output = "";
        if(sampleBuffer != null)
        {
            output = sampleBuffer.formatSamples(context);
            sampleBuffer = null;
        }
        return output;
    }

    public void setPeakThreshold(float peakThreshold)
    {
        peakValueF = peakThreshold;
        SpeedTracker.updateSpeed(peakThreshold);
    }


    public void setSensorEnabled(int sensorId)
    {
        switch (sensorId)
        {
            case Sensor.TYPE_STEP_COUNTER:
            case Sensor.TYPE_STEP_DETECTOR:
            {
                canCountSteps = false;
            } break;
            default:
            {
                canCountSteps = true;
            } break;
        }

    }

    public void setReportRawValues(boolean canReportRawStepEvent)
    {
        this.canReportRawStepEvent = canReportRawStepEvent;
    }



    private SampleBuffer sampleBuffer = null;
    public static class SampleBuffer
    {
        long latestSampleTime = -1;
        LinkedList<Sample> head =
                new LinkedList<>();

        public void addSample(Sample sample)
        {
            head.addLast(sample);

            int maxSize = 32;
            int dequeueSize = head.size() - maxSize;

            // Drops samples older than 1.5 s, and recent ones while above the size limit
            Iterator<Sample> iter = head.iterator();
            while(iter.hasNext())
            {
                Sample s0 = iter.next();
                latestSampleTime = s0.timestamp;

                if( (sample.timestamp - s0.timestamp) <= (500*3))
                {
                    if(dequeueSize-- <= 0)
                        break;
                }

                iter.remove();
            }
        }

        public String formatSamples(Context context)
        {
            StringBuilder descBuilder = new StringBuilder(512);

            try
            {
                Iterator<Sample> iter = head.iterator();
                while(iter.hasNext())
                {
                    Sample s = iter.next();
                    String str= s.format(latestSampleTime);

                    descBuilder.append(str);
                    descBuilder.append(StringDecoder.decode("", ""));
                }

                if(descBuilder.length() > 0)
                    descBuilder.setLength(descBuilder.length()
                            - 1);
            }
            catch (Exception e)
            {
            }

            return descBuilder.toString();
        }
    }

    public static class Sample
    {
        public float value;
        public int state;
        public long timestamp;

        public Sample(float value, int state, long timestamp)
        {
            this.value = value;
            this.state = state;
            this.timestamp = (int)timestamp;
        }

        public String format(long refTime)
        {
            return String.format(Locale.ENGLISH,StringDecoder.decode("", ""),value,state,(timestamp-refTime));
        }
    }

    public StepEvent onAccelerometerEvent(Sensor sensor, SensorEvent event)
    {
        StepEvent stepEvent = null;

        switch(sensor.getType())
        {
            case Sensor.TYPE_ACCELEROMETER:
            {
                long currentEventTimeMs = event.timestamp / 1000000L;
                if(lastTimestampMs < 0)
                    lastTimestampMs = currentEventTimeMs;

                float filteredZAccel = 0.f;
                for(int ca = 0; ca<3; ca++)
                {
                    float noiseValue = filteredValue +
                            event.values[ca]*filteredValues[1];
                    filteredZAccel += noiseValue;
                }
                filteredZAccel /= (float)3;

                float previousValue = currentSpace[0];
                float direction = (filteredZAccel > previousValue)?1:
                        (filteredZAccel < previousValue)?-1:0;

                // The direction turned, so the previous value was a peak or a valley.
                if(direction == -nextDiff[0])
                {
                    int index =
                            (direction > 0)?0:1;
                    maxSpaceValues[index][0] = previousValue;

                    if(sampleBuffer == null)
                        sampleBuffer =  new SampleBuffer();

                    sampleBuffer.addSample(new Sample(currentSpace[0],index,currentEventTimeMs));

                    float peakDiff = Math.abs
                            (maxSpaceValues[index][0] - maxSpaceValues[1-index][0]);

                    SpeedTracker.recordSpeed(peakDiff);

                    if(peakDiff > peakValueF)
                    {
                        if(peakDiff > currentBump[0] * 2.f/3.f)
                        {
                            long diffValue = System.currentTimeMillis();
                            pendingStepCount++;
                            if(diffValue - lastStepTime > resetIntervalMs)
                            {
                                pendingStepCount = 0;
                                lastStepTime = System.currentTimeMillis();

                                SpeedTracker.resetSession();
                                return null;
                            }
                            else
                            {
                                if(diffValue - lastStepTime < minStepIntervalMs)
                                {
                                    SpeedTracker.countStop();
                                    pendingStepCount = 0;
                                }
                            }

                            if(diffValue - lastStepTime > stepWindowMs)
                            {
                                if(peakDiff < peakValueF + 5)
                                {
                                    if(pendingStepCount > minStepCount)
                                    {
                                        lastStepTime = System.currentTimeMillis();
                                        int ms = accumulateSteps(1, currentEventTimeMs);
                                        stepEvent = new StepEvent();
                                        stepEvent.stepDelta = 1;
                                        stepEvent.elapsedMs = ms;

                                        SpeedTracker.finishSegment(ms);
                                    }
                                    else
                                    {
                                        SpeedTracker.recordStep();
                                    }
                                }
                                else
                                {
                                    SpeedTracker.averageIntoD();
                                }
                            }
                            else
                                SpeedTracker.averageIntoC();

                        }
                        else
                        {
                            SpeedTracker.averageIntoB();
                        }
                    }
                    else
                    {
                        SpeedTracker.averageIntoA();
                    }

                    currentBump[0] = peakDiff;

                }

                nextDiff[0] = direction;
                currentSpace[0] = filteredZAccel;
            } break;
        }

        return stepEvent;
    }

    static class Lock
    {

    }
}
