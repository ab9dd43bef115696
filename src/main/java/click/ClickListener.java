package click;

import android.os.SystemClock;
import android.view.View;

/** A click listener that lets one click through per half second, so a double tap acts once. */
public abstract class ClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500L;
    private long lastClick;

    public abstract void onSingleClick(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL_MS) return;
        lastClick = now;
        onSingleClick(view);
    }
}
