package intents;

import android.content.Context;
import android.content.Intent;

import app.lp.common.core.activity.PolicyActivity;

/** Intents for the app's own web page screen (terms, support). */
public final class IntentFactory {
    public static Intent create(Context context) {
        return new Intent(context, PolicyActivity.class);
    }
}
