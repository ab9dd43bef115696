package backnavigation;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackCallbackRegistrar {

  public static void registerCallback(
      OnBackInvokedDispatcher dispatcher, int priority, OnBackInvokedCallback callback) {
    dispatcher.registerOnBackInvokedCallback(priority, callback);
  }
}
