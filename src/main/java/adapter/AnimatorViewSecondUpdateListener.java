/*
 * Animator update listener that holds a c7_2 and a View and, on each frame of the ValueAnimator it
 * is attached to, passes both plus that animator to F0.a; AnimatorViewUpdateListener does the same
 * through F0.b.
 */
package adapter;

import android.animation.ValueAnimator;
import android.view.View;

import com.inmobi.media.F0;
import com.inmobi.media.c7_2;

public final class AnimatorViewSecondUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final c7_2 owner;
    public final View view;

    public AnimatorViewSecondUpdateListener(c7_2 owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        F0.a(this.owner, this.view, valueAnimator);
    }
}
