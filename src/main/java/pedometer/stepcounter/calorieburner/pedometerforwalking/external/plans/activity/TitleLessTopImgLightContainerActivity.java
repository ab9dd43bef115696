/*
 * Container activity that shares the top-image title-less layout but runs full screen, without a
 * title feature, a background or ads.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity;

import android.view.Window;
import android.view.WindowManager;

import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.ViewUtils;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class TitleLessTopImgLightContainerActivity extends ContainerActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_top_img_titleless_container;
    }

    @Override
    protected boolean isBackgroundEnabled() {
        return false;
    }

    @Override
    protected void initContentLayout() {
        // Android requires requestWindowFeature to be called before the content view is set.
        // Fullscreen window flags are then set, and ViewUtils applies its own full-screen
        // handling.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewUtils.applyFullScreen(this);
    }

    @Override
    protected boolean shouldShowAd() {
        return false;
    }


}
