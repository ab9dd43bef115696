package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** Tells the user that an action failed; closed with its one button. */
public class ErrorDialog extends AlertDialog {

    public ErrorDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.error_dialog_title));
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> dialog.dismiss());
    }
}
