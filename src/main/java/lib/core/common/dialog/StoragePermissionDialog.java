package lib.core.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * Explains why storage access is needed. When the permission was refused for good the button opens
 * the app's settings; otherwise it sends the retry action so that the screen asks again.
 */
public class StoragePermissionDialog {
    private final Activity activity;
    private final boolean refusedForGood;
    private final String retryAction;
    private final DialogInterface.OnDismissListener dismissListener;

    public StoragePermissionDialog(Activity activity, boolean refusedForGood, String retryAction,
                                   DialogInterface.OnDismissListener dismissListener) {
        this.activity = activity;
        this.refusedForGood = refusedForGood;
        this.retryAction = retryAction;
        this.dismissListener = dismissListener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.s7_storage_permission)
                .setPositiveButton(refusedForGood ? R.string.s7_open_settings : R.string.s7_allow, (dialog, which) -> {
                    if (refusedForGood) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    } else {
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(retryAction));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dismissListener)
                .show();
    }
}
