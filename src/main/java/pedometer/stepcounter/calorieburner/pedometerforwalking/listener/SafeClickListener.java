package pedometer.stepcounter.calorieburner.pedometerforwalking.listener;

import android.os.SystemClock;
import android.view.View;

/** A click listener that lets through one click and drops the repeats that follow within half a second. */
public abstract class SafeClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500L;
    private long lastClick;

    public abstract void onSafeClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL) {
            return;
        }
        lastClick = now;
        onSafeClick(v);
    }
}
