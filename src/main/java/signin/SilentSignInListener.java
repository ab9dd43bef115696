package signin;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.t_2;
import com.google.firebase.auth.y_2;

import app.resource.StringDecoder;

import app.ui.control.StateListener;

import app.prefs2.DiagnosticLogger;

class SilentSignInListener
        implements OnCompleteListener<GoogleSignInAccount> {
    final Activity activity;
    final StateListener listener;
    final int[] retryCounter;

    SilentSignInListener(
            Activity activity,
            StateListener listener,
            int[] retryCounter) {
        this.activity = activity;
        this.listener = listener;
        this.retryCounter = retryCounter;
    }

    public static void onSilentResult(
            Activity activity,
            StateListener listener,
            int[] retryCount,
            Task task) {
        processSilentResult(activity, listener, retryCount, task);
    }

    private static void processSilentResult(
            Activity activity,
            StateListener listener,
            int[] retryCount,
            Task task) {
        if (task.s()) {
            DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""),
                    StringDecoder.decode("",
                    ""));

            DiagnosticLogger.getInstance().logMessage(activity, StringDecoder.decode("",
                    ""));

            SignInManager.retrySignIn(activity, listener, retryCount);
        } else {
            DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""),
                    StringDecoder.decode("",
                    ""));

            if (listener != null) {
                listener.notifyStart(activity, true);
            }
        }
    }

    @Override
    public void onComplete(final Task<GoogleSignInAccount> task) {
        t_2 firebaseUser = FirebaseAuth.getInstance().c();
        if ((task.s()) && (firebaseUser != null)) {

            DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));

            DiagnosticLogger.getInstance().logMessage(activity, StringDecoder.decode("",
                    ""));
            try {
                com.google.firebase.auth.f_2 credential = y_2.a(
                        task.o().M0(), null);
                firebaseUser.O0(credential).d(new RetrySignInListener(activity,
                        listener, retryCounter));
            } catch (Exception exception) {
                exception.printStackTrace();
                if (listener != null) {
                    listener.notifyStart(activity, true);
                }
            }
        } else {
            DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + task.n());

            DiagnosticLogger.getInstance().logMessage(activity, StringDecoder.decode("",
                    ""));
            boolean result = false;
            Exception exception = task.n();
            if ((exception instanceof ApiException)) {
                ApiException apiException = (ApiException) task.n();
                if (apiException.b() == 5) {
                    result = true;
                }
            }
            if (result) {

                DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""),
                        StringDecoder.decode("",
                        ""));

                DiagnosticLogger.getInstance().logMessage(activity, StringDecoder.decode("",
                        ""));
                if (listener != null) {
                    listener.notifyStop(activity, true);
                }
            } else if (listener != null) {
                listener.notifyStart(activity, true);
            }
        }
    }
}
