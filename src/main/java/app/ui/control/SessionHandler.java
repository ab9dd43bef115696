package app.ui.control;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import app.prefs2.DiagnosticLogger;
import app.prefs2.PrefsHelper;
import app.prefs2.ToastUtils;
import app.resource.StringDecoder;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.EmptyActivity;

public class SessionHandler extends Handler {
    public FragmentActivity activity;
    TimerDialogFragment dialog;
    long startTime;
    public static final String TAG = StringDecoder.decode("", "");

    public SessionHandler(FragmentActivity activity) {
        super(Looper.getMainLooper());
        this.activity = null;
        this.dialog = null;
        this.startTime = 0;
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (this.activity != null) {
            if (message.what != 1) {
                if (message.what != 2) {
                    if (message.what != 3) {
                        if (message.what == 4) {
                            DiagnosticLogger.getInstance().logMessage(this.activity, StringDecoder.decode("", ""));
                            this.startTime = 0;
                            if (this.dialog != null) {
                                this.dialog.dismissSafely();
                            }
                            try {
                                Object obj = message.obj;
                                boolean z = false;
                                if (obj instanceof Boolean) {
                                    z = ((Boolean) obj).booleanValue();
                                }
                                PrefsHelper.clearLocalData(this.activity, z);
                                Intent intent = new Intent(this.activity.getApplicationContext(), EmptyActivity.class);
                                intent.addFlags(268468224);
                                intent.putExtra(StringDecoder.decode("", ""), true);
                                PrefsHelper.safeStartActivity(this.activity.getApplicationContext(), intent);
                                this.activity.finish();
                                System.exit(0);
                                android.os.Process.killProcess(android.os.Process.myPid());
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                    PrefsHelper.initialized = false;
                    this.startTime = 0;
                    DiagnosticLogger.getInstance().logError(TAG, StringDecoder.decode("", ""));
                    if (this.dialog != null) {
                        this.dialog.dismissSafely();
                    }
                    ToastUtils.instance.showNetErrorToast(this.activity);
                    DiagnosticLogger.getInstance().logMessage(this.activity, StringDecoder.decode("", ""));
                    return;
                }
                DiagnosticLogger.getInstance().logError(TAG, StringDecoder.decode("", ""));
                long abs = Math.abs(System.currentTimeMillis() - this.startTime);
                // Keep the dialog visible for at least one second, waiting no less than 200 ms
                long j = 200;
                if (abs < 1000) {
                    j = 1000 - abs;
                }
                if (j < 200) {
                    j = 200;
                }
                Message message2 = new Message();
                message2.what = 4;
                message2.obj = message.obj;
                sendMessageDelayed(message2, j);
                return;
            }
            this.startTime = System.currentTimeMillis();
            DiagnosticLogger.getInstance().logError(TAG, StringDecoder.decode("", ""));
            this.dialog = new TimerDialogFragment();
            TimerDialogFragment timerDialogFragment = this.dialog;
            FragmentActivity fragmentActivity = this.activity;
            timerDialogFragment.showDialog(fragmentActivity.getSupportFragmentManager());
        }
    }
}
