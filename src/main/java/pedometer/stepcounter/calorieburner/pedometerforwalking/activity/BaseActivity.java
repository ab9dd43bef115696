package pedometer.stepcounter.calorieburner.pedometerforwalking.activity;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.zaldadex.stepcounter.common.helper.WeakHandler;

import j5.Holder;
import theme.ThemeUtils;

/**
 * Base of the app's plain pages: the ad, theme and page tracking all come from BaseAdActivity.
 * A page that posts through its own WeakHandler hands it out here, and its pending messages are
 * dropped when the page is destroyed.
 */
public abstract class BaseActivity extends BaseAdActivity {
    /** The page's resources with the toolbar icon colour of its look. */
    protected Holder themeColors;

    public WeakHandler<?> getWeakHandler() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeColors = new Holder(getResources(), ContextCompat.getColor(this, ThemeUtils.resolver.getTextColor(theme)));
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
