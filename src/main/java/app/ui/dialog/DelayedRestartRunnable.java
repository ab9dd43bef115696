package app.ui.dialog;

class DelayedRestartRunnable implements Runnable {

    final LoopAnimatorListener listener;

    DelayedRestartRunnable(LoopAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.restartAnimation();
    }
}
