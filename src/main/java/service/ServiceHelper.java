package service;

import android.content.Context;

import app.prefs2.CounterRecovery;

/** Keeps the step counting service running: refresh starts it again if it was stopped. */
public class ServiceHelper {
    private static ServiceHelper instance;

    public static synchronized ServiceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceHelper();
        }
        return instance;
    }

    public void refresh(Context context) {
        CounterRecovery.recover(context);
    }
}
