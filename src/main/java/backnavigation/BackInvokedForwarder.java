package backnavigation;

import android.window.OnBackInvokedCallback;

import com.inmobi.ads.rendering.InMobiAdActivity;

/** Forwards back navigation requests to the {@link InMobiAdActivity} activity. */
public final class BackInvokedForwarder implements OnBackInvokedCallback {

  public final InMobiAdActivity activity;

  public BackInvokedForwarder(InMobiAdActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onBackInvoked() {
    InMobiAdActivity.a(activity);
  }
}
