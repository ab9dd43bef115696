package anim;

import android.animation.TimeInterpolator;
import android.view.animation.PathInterpolator;

/** Shared animation curves. */
public class Interpolators {
    /** The standard ease-in-out curve (fast out, slow in). */
    public static TimeInterpolator standard() {
        return new PathInterpolator(0.4f, 0f, 0.2f, 1f);
    }
}
