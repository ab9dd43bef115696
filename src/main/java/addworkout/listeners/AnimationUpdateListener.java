package addworkout.listeners;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui.ActionChooseDialog;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener
{

    public final LottieAnimationView animationView;
    public final ActionChooseDialog owner;

    public AnimationUpdateListener(LottieAnimationView lottieAnimationView, ActionChooseDialog owner)
    {
        this.animationView = lottieAnimationView;
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        ActionChooseDialog.onAnimationUpdate(this.animationView, this.owner, valueAnimator);
    }
}
