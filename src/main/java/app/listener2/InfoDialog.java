package app.listener2;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** Asks for notification access, which music control needs, and opens its settings page. */
public class InfoDialog {
    private final AlertDialog dialog;

    public InfoDialog(final Context context) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.music_notification_access)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    try {
                        context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                    } catch (ActivityNotFoundException e) {
                        // no settings page for it on this phone
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
