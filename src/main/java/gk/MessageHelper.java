package gk;

import android.content.Context;
import android.widget.Toast;

/** The short messages of the permission dialogs (one shown at a time). */
public class MessageHelper {
    private static MessageHelper controller;
    private static Toast current;
    private static String lastMessage;

    public static MessageHelper getController(Context context) {
        if (controller == null) controller = new MessageHelper();
        return controller;
    }

    public void refresh(Context context, boolean showLast, boolean hideShowing) {
        if (hideShowing) hideMessage();
        if (showLast && lastMessage != null) showMessage(context, lastMessage, -1);
    }

    public static void showMessage(Context context, String message, int iconRes) {
        hideMessage();
        lastMessage = message;
        current = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        current.show();
    }

    public static void hideMessage() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
