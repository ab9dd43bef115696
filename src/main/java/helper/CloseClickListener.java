package helper;

import android.content.Context;
import android.os.Vibrator;

/** A short buzz as a celebration sound starts playing. */
public final class CloseClickListener {
    public static final CloseClickListener INSTANCE = new CloseClickListener();

    private CloseClickListener() {
    }

    /** Vibrates for the given milliseconds, where the device can. */
    public void markPlayed(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }
}
