package signin;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ui.control.StateListener;

final class AccountCheckListener implements OnCompleteListener<Void> {
    private final Activity activity;
    private final StateListener listener;
    private final String account;
    private final int[] retryCounter;

    AccountCheckListener(Activity activity, StateListener listener, String account, int[] retryCounter) {
        this.activity = activity;
        this.listener = listener;
        this.account = account;
        this.retryCounter = retryCounter;
    }

    @Override
    public void onComplete(Task<Void> task) {
        SignInManager.onSilentSignInComplete(activity, listener, account, retryCounter, task);
    }
}
