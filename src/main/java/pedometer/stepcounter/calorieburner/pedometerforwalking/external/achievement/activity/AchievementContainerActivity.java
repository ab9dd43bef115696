package pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.achievement.AchievementShareFragment;
import app.base.BaseFragment2;
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseAdActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * Hosts the page of an achievement category. The first commit has a page only for the step levels
 * (AchievementShareFragment); the older per-kind AchievementListFragment stays out of the build.
 */
public class AchievementContainerActivity extends BaseAdActivity {
    static final String EXTRA_TYPE = "type";

    /** Where the page was opened from; with 0, BaseAdActivity shows it no pending prompts. */
    public static int source;
    /** The tab to show first when the page opens. */
    public static int selectedTab;

    public static void open(Activity activity, int achievementType) {
        Intent intent = new Intent(activity, AchievementContainerActivity.class);
        intent.putExtra(EXTRA_TYPE, achievementType);
        activity.startActivity(intent);
    }

    public static void openCategory(Activity activity, int id) {
        open(activity, id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, createFragment(getIntent().getIntExtra(EXTRA_TYPE, 0)))
                    .commitNow();
        }
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (page instanceof BaseFragment2) {
            setTitle(((BaseFragment2) page).getTitleResId());
        }
    }

    @Override
    public String getPageName() {
        return "achievement";
    }

    protected Fragment createFragment(int type) {
        return new AchievementShareFragment();
    }
}
