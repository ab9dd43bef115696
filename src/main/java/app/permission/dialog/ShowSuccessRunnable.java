package app.permission.dialog;

public final class ShowSuccessRunnable implements Runnable {
    public final BasePermissionDialog dialog;

    public ShowSuccessRunnable(BasePermissionDialog owner) {
        this.dialog = owner;
    }

    @Override
    public final void run() {
        BasePermissionDialog.notifyPermissionGranted(dialog);
    }
}
