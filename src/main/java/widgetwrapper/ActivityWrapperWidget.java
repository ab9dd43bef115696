package widgetwrapper;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

/** A water screen opening is a cue for the app's home-screen widgets to redraw. */
public class ActivityWrapperWidget {
    public static void attach(Activity activity) {
        AppWidgetManager manager = AppWidgetManager.getInstance(activity);
        if (manager == null) return;
        for (android.appwidget.AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            ComponentName provider = info.provider;
            if (!activity.getPackageName().equals(provider.getPackageName())) continue;
            int[] ids = manager.getAppWidgetIds(provider);
            if (ids.length == 0) continue;
            activity.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        }
    }
}
