package app.prefs2;

import android.content.Context;

public final class ResetStateTask implements Runnable {
    public final Context context;

    public ResetStateTask(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final void run() {
        PrefsHelper.resetState(this.context);
    }
}
