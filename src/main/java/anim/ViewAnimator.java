package anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** Builds the enter/exit animators of the guide screens; out=true hides, out=false shows. */
public class ViewAnimator {

    public static Animator alpha(View view, float shown, float hidden, boolean out, Animator.AnimatorListener listener) {
        Animator animator = out ? ObjectAnimator.ofFloat(view, View.ALPHA, shown, hidden)
                : ObjectAnimator.ofFloat(view, View.ALPHA, hidden, shown);
        if (listener != null) animator.addListener(listener);
        return animator;
    }

    public static Animator fade(View view, boolean out, Animator.AnimatorListener listener) {
        return alpha(view, 1f, 0f, out, listener);
    }

    /** Slides the view by distance px to the side (out) or back from there (in). */
    public static Animator slide(View view, int distance, boolean out, Animator.AnimatorListener listener) {
        Animator animator = out ? ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, distance)
                : ObjectAnimator.ofFloat(view, View.TRANSLATION_X, distance, 0f);
        if (listener != null) animator.addListener(listener);
        return animator;
    }
}
