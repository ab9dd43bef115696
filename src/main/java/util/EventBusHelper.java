package util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Tells the app's other screens about an event, as a local broadcast whose action is the event. */
public class EventBusHelper {
    private static final EventBusHelper INSTANCE = new EventBusHelper();

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public void post(Context context, String event) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(event));
    }
}
