package app.permission.dialog;

import androidx.lifecycle.Observer;

public final class BaseResultObserver implements Observer {
    public final PermissionTipDialog dialog;

    public BaseResultObserver(PermissionTipDialog owner) {
        this.dialog = owner;
    }

    @Override
    public final void onChanged(Object it) {
        PermissionTipDialog.notifyResult(dialog, (Boolean) it);
    }
}
