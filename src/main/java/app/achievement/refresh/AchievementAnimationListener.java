package app.achievement.refresh;

import android.animation.ValueAnimator;

import pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity.GetAchievementActivity;

public final class AchievementAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final GetAchievementActivity activity;

    public AchievementAnimationListener(GetAchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        GetAchievementActivity.dispatchPaddingUpdate(activity, animation);
    }
}
