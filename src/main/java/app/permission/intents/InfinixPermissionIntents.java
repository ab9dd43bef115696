package app.permission.intents;

import android.content.Context;
import android.content.Intent;

import model.ConfigResult;
import model.IntentResult;

/** Infinix, Tecno and itel: the first configured auto-start entry (1, then 2) that resolves. */
public class InfinixPermissionIntents extends BasePermissionIntents {
    public InfinixPermissionIntents(ConfigResult configResult) {
        super(configResult);
    }

    @Override
    public IntentResult getAutoStartResult(Context context) {
        IntentResult result = super.getAutoStartResult(context);
        for (int index = 1; index <= 2; index++) {
            Intent intent = getAutoStartIntent(index);
            if (canResolve(context, intent)) return setResult(result, intent, intent, index);
        }
        return result;
    }
}
