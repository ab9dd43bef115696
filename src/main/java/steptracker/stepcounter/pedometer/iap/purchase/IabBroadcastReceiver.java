/*
 * Forwards every broadcast it receives to an optional BroadcastListener, ignoring the intent's
 * contents; nothing happens while no listener is set.
 */
package steptracker.stepcounter.pedometer.iap.purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {
    public interface BroadcastListener {
        void onBroadcast();
    }

    private BroadcastListener listener;

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        if (listener != null) {
            listener.onBroadcast();
        }
    }
}
