package app.permission.dialog;

public final class BaseStartRunnable implements Runnable {
    public final PermissionTipDialog dialog;

    public BaseStartRunnable(PermissionTipDialog owner) {
        this.dialog = owner;
    }

    @Override
    public final void run() {
        PermissionTipDialog.runPendingCheck(dialog);
    }
}
