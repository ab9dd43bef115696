package pedometer.stepcounter.calorieburner.pedometerforwalking.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zaldadex.stepcounter.common.helper.WeakHandler;

import java.io.File;

import j5.Holder;
import theme.ThemeUtils;

/**
 * Base of the app's plain pages: the ad, theme and page tracking all come from BaseAdActivity.
 * A page that posts through its own WeakHandler hands it out here, and its pending messages are
 * dropped when the page is destroyed.
 */
public abstract class BaseActivity extends BaseAdActivity {
    /** What ShareTask sends with the path of the picture it drew. */
    public static final int MSG_SHARE_PICTURE = 8192;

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

    /** Messages every page handles: a picture drawn for sharing goes to the share sheet. */
    public void handleCommonMessage(Message msg) {
        if (msg.what == MSG_SHARE_PICTURE && msg.obj instanceof String) {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File((String) msg.obj));
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, null));
        }
    }

    /** A tapped toggle row flips its switch. */
    public void handleViewClick(View view) {
        Checkable toggle = findCheckable(view);
        if (toggle != null) {
            toggle.toggle();
        }
    }

    private static Checkable findCheckable(View view) {
        if (view instanceof Checkable) {
            return (Checkable) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Checkable found = findCheckable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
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
