package ralvidor;

import android.content.Context;

import pedometer.stepcounter.calorieburner.pedometerforwalking.view.drinkwater.DailyDrinkView;

public final class DailyDrinkRunnable implements Runnable {
    public final Context context;
    public final int currentValue;
    public final int targetValue;
    public final boolean firstFlag;
    public final DailyDrinkView view;
    public final boolean secondFlag;
    public final float progress;

    public DailyDrinkRunnable(float progress, DailyDrinkView view, Context context, boolean firstFlag, boolean secondFlag, int currentValue, int targetValue) {
        super();
        this.progress = progress;
        this.view = view;
        this.context = context;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.currentValue = currentValue;
        this.targetValue = targetValue;
    }

    @Override
    public final void run() {
        DailyDrinkView.FillAnimation.Callbacks.startFill(this.progress, this.view, this.context, this.firstFlag, this.secondFlag, this.currentValue, this.targetValue);
    }
}
