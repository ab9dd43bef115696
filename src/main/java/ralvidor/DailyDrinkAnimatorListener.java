package ralvidor;

import android.animation.ValueAnimator;

import pedometer.stepcounter.calorieburner.pedometerforwalking.view.drinkwater.DailyDrinkView;

public final class DailyDrinkAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public DailyDrinkAnimatorListener() {
        super();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        DailyDrinkView.FillAnimation.Callbacks.updateFill(valueAnimator);
    }
}
