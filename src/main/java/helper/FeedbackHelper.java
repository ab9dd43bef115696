package helper;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/** A short buzz to go with a success sound. */
public class FeedbackHelper {
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
