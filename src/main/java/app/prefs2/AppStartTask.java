package app.prefs2;

import android.content.Context;

public final class AppStartTask implements Runnable {
    public final Context context;

    public AppStartTask(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final void run() {
        PrefsHelper.onAppStart(this.context);
    }
}
