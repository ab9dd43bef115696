package toast;

import android.content.Context;
import android.widget.Toast;

import app.prefs2.PrefsHelper;

/** Toasts of the permission dialogs, and the switch of the permission reminder they turn. */
public class ToastHelper {
    private static SwitchHelper switchHelper;

    public static void showIconToast(Context context, String text, int iconRes, boolean shortDuration) {
        Toast.makeText(context.getApplicationContext(), text, shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public static SwitchHelper getSwitchHelper(Context context) {
        if (switchHelper == null) switchHelper = new SwitchHelper();
        return switchHelper;
    }

    public static class SwitchHelper {
        static final String KEY_REMINDER_ON = "permission_reminder_on";

        public void setSwitchState(Context context, boolean on, boolean animate, boolean save) {
            if (save) PrefsHelper.setBooleanPref(context, KEY_REMINDER_ON, on);
        }
    }
}
