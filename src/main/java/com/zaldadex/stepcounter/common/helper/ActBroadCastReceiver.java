/*
 * Relays broadcasts to a listener held only through a weak reference, so a registered receiver
 * does not keep that listener alive. Once the listener is collected, or an intent has no action,
 * broadcasts are dropped.
 */
package com.zaldadex.stepcounter.common.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class ActBroadCastReceiver<T extends ActBroadCastReceiver.Callback>
    extends BroadcastReceiver {

  private WeakReference<T> listenerRef;

  public ActBroadCastReceiver(T listener) {
    listenerRef = new WeakReference<>(listener);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    Callback listener = listenerRef.get();
    if (action != null && listener != null) {
      listener.onReceive(context, action, intent);
    }
  }

  public interface Callback {
    /**
     * The action passed here has already been checked for null.
     */
    void onReceive(Context context, String action, Intent intent);
  }
}
