package app.permission.dialog;

public final class BaseRunnable implements Runnable {
    public final PermissionTipDialog dialog;

    public BaseRunnable(PermissionTipDialog owner) {
        this.dialog = owner;
    }

    @Override
    public final void run() {
        PermissionTipDialog.runSuccessAction(dialog);
    }
}
