package app.ui.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import app.pedometer.data.StepRecordDao;
import app.prefs2.DiagnosticLogger;
import app.prefs2.PrefsHelper;
import app.resource.StringDecoder;

import java.lang.ref.WeakReference;

public class ResetReceiver extends BroadcastReceiver {
    private WeakReference<SharedPreferences> prefs = null;

    public static void register(Context context) {
        if (context != null) {
            PrefsHelper.registerStepReceiver(context, new ResetReceiver(), new IntentFilter(StringDecoder.decode("", "")));
        }
    }

    protected SharedPreferences getPreferences(Context context) {
        SharedPreferences sharedPreferences;
        WeakReference<SharedPreferences> weakReference = this.prefs;
        if (weakReference != null) {
            sharedPreferences = weakReference.get();
        } else {
            sharedPreferences = null;
        }
        if (sharedPreferences == null) {
            sharedPreferences = PrefsHelper.moveToDeviceStorage(context, StringDecoder.decode("", "")).getSharedPreferences(StringDecoder.decode("", ""), 0);
            this.prefs = new WeakReference<>(sharedPreferences);
        }
        return sharedPreferences;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (StringDecoder.decode("", "").equals(action)) {
                int count = StepRecordDao.count(context);
                DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + count);
                int deleteAll = StepRecordDao.deleteAll(context);
                DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + deleteAll);
                getPreferences(context).edit().clear().commit();
                DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }
}
