package app.prefs2;

import android.content.Context;

public final class ClearAllPrefsTask implements Runnable {
    public final Context context;

    public ClearAllPrefsTask(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final void run() {
        PrefsHelper.clearAllPrefs(this.context);
    }
}
