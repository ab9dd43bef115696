package pedometer.stepcounter.calorieburner.pedometerforwalking.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Checkable;

import androidx.core.content.ContextCompat;

import com.zaldadex.stepcounter.common.helper.WeakHandler;

import app.util3.ShareHelper;
import j5.Holder;
import steptracker.healthandfitness.walkingtracker.pedometer.R;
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

    /** Messages every page handles: the picture ShareTask drew (8192, its path in obj) goes to the share sheet. */
    public void handleCommonMessage(Message msg) {
        if (msg.what == 8192 && msg.obj instanceof String) {
            ShareHelper.shareFile(this, (String) msg.obj, null, null, null);
        }
    }

    /** A tapped toggle row flips its switch. */
    public void handleViewClick(View view) {
        View toggle = view instanceof Checkable ? view : view.findViewById(R.id.sw_check);
        if (toggle instanceof Checkable) {
            ((Checkable) toggle).toggle();
        }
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
