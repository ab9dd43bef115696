package policy;

import android.content.Context;
import android.content.Intent;

import app.lp.common.core.activity.PolicyActivity;

/** Opens the privacy policy page. */
public class PrivacyPolicyHelper {
    public static void open(Context context, String title, int color, String url) {
        Intent intent = new Intent(context, PolicyActivity.class)
                .putExtra(PolicyActivity.EXTRA_TITLE, title)
                .putExtra(PolicyActivity.EXTRA_COLOR, color)
                .putExtra(PolicyActivity.EXTRA_URL, url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
