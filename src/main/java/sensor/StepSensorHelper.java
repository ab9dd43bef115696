package sensor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.resource.StringDecoder;

import stepdata.PrefsUtil;

import stepdata.SensorFeed;

public class StepSensorHelper {
    public static SensorFeed.Sample convertEvent(SensorFeed sensorFeed, SensorEvent sensorEvent) {
        if (sensorFeed.isFilterEnabled()) {
            return sensorFeed.filterSample(sensorEvent.sensor, sensorEvent);
        }
        return sensorFeed.createSample(sensorEvent.sensor, sensorEvent);
    }

    public static int getStoredSteps(Context context, int defaultValue) {
        SharedPreferences preferences = PrefsUtil.getPreferences(context);
        return preferences.getInt(StringDecoder.decode("", ""), defaultValue);
    }

    // Returns the sensor type that was used, negated when registration failed
    public static int registerStepSensor(Context context, SensorEventListener sensorEventListener) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(StringDecoder.decode("", ""));
        PackageManager packageManager = context.getPackageManager();
        int sensorType = 0;
        boolean registered = false;
        if (packageManager.hasSystemFeature(StringDecoder.decode("", ""))) {
            sensorType = 19;
            registered = sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(19), 0, 0);
        } else if (packageManager.hasSystemFeature(StringDecoder.decode("", ""))) {
            sensorType = 18;
            registered = sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(18), 0, 0);
        }
        if (registered) {
            return sensorType;
        }
        return -sensorType;
    }

    public static void registerDefaultSensor(Context context, SensorEventListener sensorEventListener) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(StringDecoder.decode("", ""));
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(1), 0);
    }

    public static boolean saveSteps(Context context, int value) {
        SharedPreferences preferences = PrefsUtil.getPreferences(context);
        if (preferences.getInt(StringDecoder.decode("", ""), 0) != value) {
            preferences.edit().putInt(StringDecoder.decode("", ""), value).apply();
            return true;
        }
        return false;
    }

    public static void unregisterSensor(Context context, SensorEventListener sensorEventListener) {
        ((SensorManager) context.getSystemService(StringDecoder.decode("", ""))).unregisterListener(sensorEventListener);
    }
}
