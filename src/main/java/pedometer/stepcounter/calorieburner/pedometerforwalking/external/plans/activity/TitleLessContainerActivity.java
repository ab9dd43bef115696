/*
 * Container activity that only swaps in a title-less layout and inherits all other behaviour from
 * ContainerActivity.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class TitleLessContainerActivity extends ContainerActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_titleless_container;
    }
}
