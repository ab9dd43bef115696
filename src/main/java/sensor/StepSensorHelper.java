package sensor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.resource.StringDecoder;

import app.sensor.PrefsUtil;

import app.sensor.SensorFeed;

public class StepSensorHelper {
    public static SensorFeed.StepEvent convertEvent(SensorFeed sensorFeed, SensorEvent sensorEvent) {
        if (sensorFeed.isEnabled()) {
            return sensorFeed.onAccelerometerEvent(sensorEvent.sensor, sensorEvent);
        }
        return sensorFeed.onSensorEvent(sensorEvent.sensor, sensorEvent);
    }

    public static int getStoredSteps(Context context, int defaultValue) {
        SharedPreferences preferences = PrefsUtil.getPrefs(context);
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
        SharedPreferences preferences = PrefsUtil.getPrefs(context);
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
