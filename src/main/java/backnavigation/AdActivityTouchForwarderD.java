package backnavigation;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

/** Forwards touch events to the {@link InMobiAdActivity}. */
public final class AdActivityTouchForwarderD implements View.OnTouchListener {

  public final InMobiAdActivity activity;

  public AdActivityTouchForwarderD(InMobiAdActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    return InMobiAdActivity.d(activity, view, motionEvent);
  }
}
