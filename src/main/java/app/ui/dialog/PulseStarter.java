package app.ui.dialog;

class PulseStarter implements Runnable {

    final InviteRewardDialog dialog;

    PulseStarter(InviteRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.startRippleWhenReady();
    }
}
