package app.prefs2;

import android.content.Context;
import android.util.Log;

import app.resource.StringDecoder;

import java.util.Iterator;
import java.util.LinkedList;

public class EventRateTracker {
    private static final String logTag = StringDecoder.decode("", "");
    static LinkedList<Sample> samples = new LinkedList<>();
    public static double lastRate;

    public static double recordAndComputeRate(Context context, int amount, long duration) {
        int time = (int) (System.currentTimeMillis() / 1000);
        Sample lastSample = samples.peekLast();
        if (lastSample != null && ((long) lastSample.time) + 10 < ((long) time)) {
            reset();
            lastSample = null;
        }
        if (amount != 0) {
            if (duration == 0) {
                if (lastSample == null || lastSample.duration != 0) {
                    samples.add(new Sample(amount, 0, time));
                } else {
                    lastSample.amount += amount;
                    lastSample.time = time;
                }
            } else if (lastSample == null || (lastSample.duration != 0 && lastSample.time != time)) {
                samples.add(new Sample(amount, duration, time));
            } else {
                lastSample.amount += amount;
                lastSample.duration += duration;
                lastSample.count++;
                lastSample.time = time;
            }
        }
        Iterator<Sample> it = samples.iterator();
        int totalAmount = 0;
        int totalDuration = 0;
        int totalCount = 0;
        int currentSampleIndex = 0;
        boolean hasPending = false;
        while (it.hasNext()) {
            currentSampleIndex++;
            Sample s = it.next();
            // samples older than 10 seconds are dropped
            if (((long) s.time) + 10 < ((long) time)) {
                it.remove();
                continue;
            }
            if (hasPending && currentSampleIndex != 1) {
                Log.d(logTag, StringDecoder.decode("", "") + currentSampleIndex);
            }
            long sampleDuration = s.duration;
            if (sampleDuration != 0) {
                totalAmount = s.amount + totalAmount;
                totalDuration = (int) ((long) totalDuration + sampleDuration);
                totalCount = s.count + totalCount;
            } else {
                hasPending = true;
            }
        }
        Log.d(logTag, StringDecoder.decode("", "") + totalAmount + StringDecoder.decode("", "") + totalDuration + StringDecoder.decode("", "") + totalCount + StringDecoder.decode("", "") + currentSampleIndex);
        if (totalCount >= 5) {
            double calories = CalorieCalculator.getCalculator(context).calculate(totalAmount, totalDuration / 1000).calories;
            if (totalDuration >= 3000 || calories < 10.0d) {
                lastRate = calories;
            }
        }
        return lastRate;
    }

    public static void reset() {
        samples.clear();
        lastRate = 0.0d;
    }

    static class Sample {
        int amount;
        int count;
        long duration;
        int time;

        public Sample(int amount, long duration, int time) {
            this.amount = amount;
            this.duration = duration;
            this.time = time;
            this.count = 1;
        }
    }
}
