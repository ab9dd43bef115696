package backnavigation;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

/** Forwards touch events to the {@link InMobiAdActivity}. */
public final class AdActivityTouchForwarderC implements View.OnTouchListener {

  public final InMobiAdActivity activity;

  public AdActivityTouchForwarderC(InMobiAdActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    return InMobiAdActivity.c(activity, view, motionEvent);
  }
}
