package pedometer.stepcounter.calorieburner.pedometerforwalking;

import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.Locale;

import activitystack.ActivityHolder;
import app.ads.control.ActivityLifecycleTracker;

/**
 * The Application: keeps the references that the rest of the app reads.
 */
public class MyApp extends Application {
    public static WeakReference<Context> appContextRef;
    public static WeakReference<Context> contextRef;
    public static WeakReference<Locale> localeRef;
    public static int processId;

    @Override
    public void onCreate() {
        super.onCreate();
        appContextRef = new WeakReference<>(getApplicationContext());
        contextRef = appContextRef;
        localeRef = new WeakReference<>(Locale.getDefault());
        processId = Process.myPid();
        registerActivityLifecycleCallbacks(ActivityHolder.getInstance());
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }
}
