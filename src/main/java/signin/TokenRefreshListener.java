package signin;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ui.control.StateListener;

final class TokenRefreshListener implements OnCompleteListener<Void> {
    private final Activity activity;
    private final boolean retry;
    private final StateListener listener;

    TokenRefreshListener(Activity activity, boolean retry, StateListener listener) {
        this.activity = activity;
        this.retry = retry;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<Void> task) {
        SignInManager.onSignInOutcome(activity, retry, listener, task);
    }
}
