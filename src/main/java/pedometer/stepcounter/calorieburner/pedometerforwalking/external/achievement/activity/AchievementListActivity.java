package pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity;

import androidx.fragment.app.Fragment;

import app.achievement.AchievementListFragment2;

/** The list of achievement categories; a category opens on AchievementContainerActivity. */
public class AchievementListActivity extends AchievementContainerActivity {

    @Override
    protected Fragment createFragment(int type) {
        return new AchievementListFragment2();
    }
}
