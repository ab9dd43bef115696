package signin;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ui.control.StateListener;

final class RetrySignInListener implements OnCompleteListener<Void> {
    private final Activity activity;
    private final StateListener listener;
    private final int[] retryCounter;

    RetrySignInListener(Activity activity, StateListener listener, int[] retryCounter) {
        this.activity = activity;
        this.listener = listener;
        this.retryCounter = retryCounter;
    }

    @Override
    public void onComplete(Task<Void> task) {
        SilentSignInListener.onSilentResult(activity, listener, retryCounter, task);
    }
}
