package popup;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The one popup a screen may show after an action. A popup is queued with {@link #offer};
 * nothing is shown when none is waiting.
 */
public class PopupManager {
    private static final PopupManager INSTANCE = new PopupManager();
    private BasePopupFactory pending;

    public interface BasePopupFactory {
        BasePopup create(Activity activity);
    }

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    public void offer(BasePopupFactory factory) {
        pending = factory;
    }

    public boolean canShow(Activity activity) {
        return pending != null && !activity.isFinishing();
    }

    public void show(Activity activity, DialogInterface.OnDismissListener onDismiss) {
        BasePopupFactory factory = pending;
        if (factory == null || activity.isFinishing()) return;
        pending = null;
        BasePopup popup = factory.create(activity);
        popup.setOnDismissListener(onDismiss);
        popup.show();
    }
}
