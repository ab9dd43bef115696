package app.listener2;

import android.animation.ValueAnimator;

import callbacks.Action;

import steptracker.stepcounter.pedometer.widgets.GradientArcProgressView;

public final class GradientArcAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final GradientArcProgressView arcView;
    public final Action valueHolder;

    public GradientArcAnimListener(GradientArcProgressView arcView, Action valueHolder) {
        this.arcView = arcView;
        this.valueHolder = valueHolder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        GradientArcProgressView.updateProgress(this.arcView, this.valueHolder, animation);
    }
}
