package signin;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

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
        if (task.isSuccessful()) {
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
                listener.applyState(activity, true);
            }
        }
    }

    @Override
    public void onComplete(final Task<GoogleSignInAccount> task) {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if ((task.isSuccessful()) && (firebaseUser != null)) {

            DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));

            DiagnosticLogger.getInstance().logMessage(activity, StringDecoder.decode("",
                    ""));
            try {
                com.google.firebase.auth.AuthCredential credential = GoogleAuthProvider.getCredential(
                        task.getResult().getIdToken(), null);
                firebaseUser.reauthenticate(credential).addOnCompleteListener(new RetrySignInListener(activity,
                        listener, retryCounter));
            } catch (Exception exception) {
                exception.printStackTrace();
                if (listener != null) {
                    listener.applyState(activity, true);
                }
            }
        } else {
            DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + task.getException());

            DiagnosticLogger.getInstance().logMessage(activity, StringDecoder.decode("",
                    ""));
            boolean result = false;
            Exception exception = task.getException();
            if ((exception instanceof ApiException)) {
                ApiException apiException = (ApiException) task.getException();
                if (apiException.getStatusCode() == 5) {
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
                    listener.updateState(activity, true);
                }
            } else if (listener != null) {
                listener.applyState(activity, true);
            }
        }
    }
}
