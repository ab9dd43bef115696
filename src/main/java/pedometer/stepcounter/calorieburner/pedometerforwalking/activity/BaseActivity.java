package pedometer.stepcounter.calorieburner.pedometerforwalking.activity;

import com.zaldadex.stepcounter.common.helper.WeakHandler;

/**
 * Base of the app's plain pages: the ad, theme and page tracking all come from BaseAdActivity.
 * A page that posts through its own WeakHandler hands it out here, and its pending messages are
 * dropped when the page is destroyed.
 */
public abstract class BaseActivity extends BaseAdActivity {

    public WeakHandler<?> getWeakHandler() {
        return null;
    }

    @Override
    protected void onDestroy() {
        WeakHandler<?> handler = getWeakHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
