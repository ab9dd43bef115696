package app.permission.dialog;

import androidx.lifecycle.Observer;

public final class ConfirmObserver implements Observer {
    public final BasePermissionDialog dialog;

    public ConfirmObserver(BasePermissionDialog owner) {
        this.dialog = owner;
    }

    @Override
    public final void onChanged(Object it) {
        BasePermissionDialog.onConfirmChanged(dialog, (Boolean) it);
    }
}
