package backnavigation;

import android.app.Activity;
import android.window.OnBackInvokedDispatcher;

public final class BackDispatcherProvider {

  public static OnBackInvokedDispatcher dispatcherOf(Activity activity) {
    return activity.getOnBackInvokedDispatcher();
  }
}
