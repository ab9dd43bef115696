package app.permission.dialog;

public final class ApplyStateRunnable implements Runnable {
    public final BasePermissionDialog dialog;

    public ApplyStateRunnable(BasePermissionDialog owner) {
        this.dialog = owner;
    }

    @Override
    public final void run() {
        BasePermissionDialog.applyStateNow(dialog);
    }
}
