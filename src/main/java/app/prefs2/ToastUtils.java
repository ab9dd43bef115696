package app.prefs2;

import android.content.Context;
import android.widget.Toast;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** Toasts shown on the application context, each one replacing the one still on screen. */
public class ToastUtils {

    public static final ToastUtils instance = new ToastUtils();

    private static Toast current;

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showCommonToast(Context context, String text) {
        showCommonToast(context, text, false);
    }

    /** Shows text, for the long duration when longDuration is set. */
    public static void showCommonToast(Context context, String text, boolean longDuration) {
        show(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /** The general "something went wrong" message. */
    public static void showDefaultToast(Context context) {
        show(context, context.getString(R.string.toast_default_error), Toast.LENGTH_SHORT);
    }

    public void showNetErrorToast(Context context) {
        show(context, context.getString(R.string.toast_network_error), Toast.LENGTH_SHORT);
    }

    private static synchronized void show(Context context, String text, int duration) {
        if (context == null) {
            return;
        }
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(context.getApplicationContext(), text, duration);
        current.show();
    }
}
