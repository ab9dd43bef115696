package backnavigation;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

/** Forwards touch events to the {@link InMobiAdActivity}. */
public final class AdActivityTouchForwarderA implements View.OnTouchListener {

  public final InMobiAdActivity activity;

  public AdActivityTouchForwarderA(InMobiAdActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    return InMobiAdActivity.a(activity, view, motionEvent);
  }
}
