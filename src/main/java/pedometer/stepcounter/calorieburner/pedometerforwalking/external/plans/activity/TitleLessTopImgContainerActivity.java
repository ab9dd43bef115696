/*
 * Container activity with a title-less top-image layout and its background disabled. The static
 * start methods build an intent for this class, let the inherited buildLaunchIntent fill in the
 * fragment id and arguments, and launch it through AppUtils. Its ad check always answers true, and
 * below API 23 it also clears the translucent-status window flag.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.WindowManager;

import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.AppUtils;
import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.ViewUtils;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class TitleLessTopImgContainerActivity extends ContainerActivity {

    /**
     * Convenience overload that launches without fragment arguments.
     */
    public static void start(Context context, int fragmentName) {
        start(context, fragmentName, null);
    }

    public static void start(Context context, int fragmentName, Object fragmentArgs) {
        Intent i = new Intent(context, TitleLessTopImgContainerActivity.class);

        buildLaunchIntent(context, i, fragmentName, fragmentArgs);
        AppUtils.startActivity(context, i);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_top_img_titleless_container;
    }

    @Override
    protected boolean isBackgroundEnabled() {
        return false;
    }

    @Override
    protected boolean shouldShowAd() {
        // Side effect inside a query: each time the base class calls this on API levels below 23,
        // the translucent status flag is cleared before true is returned.
        if (Build.VERSION.SDK_INT < 23) {
            ViewUtils.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        }
        return true;
    }
}
