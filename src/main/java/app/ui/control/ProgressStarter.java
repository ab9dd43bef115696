package app.ui.control;

import pedometer.stepcounter.calorieburner.pedometerforwalking.remove.MyCProgressView;

public final class ProgressStarter implements Runnable {
    public final MyCProgressView view;

    public ProgressStarter(MyCProgressView myCProgressView) {
        this.view = myCProgressView;
    }

    @Override
    public final void run() {
        MyCProgressView.startProgress(this.view);
    }
}
