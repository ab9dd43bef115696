package app.achievement.refresh;

import pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity.GetAchievementActivity;

public final class AchievementRefreshTask implements Runnable {
    public final GetAchievementActivity activity;

    public AchievementRefreshTask(GetAchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GetAchievementActivity.runResizeIcon(activity);
    }
}
