package app.route;

/** timer that completes after 4 seconds */
public class ShortRestTimer extends BaseTimer {

    public ShortRestTimer() {
        super(1);
    }

    @Override
    protected int getKind() {
        return 8192;
    }

    @Override
    public int update(long currentTime) {
        lastTick = currentTime;
        long elapsed = getElapsed();
        // Completes once 4000 ms have elapsed. The deadline then pins elapsed at exactly 4000,
        // whatever time later ticks pass in.
        if (0 == state && elapsed >= 4000) {
            state = 1;
            deadline = baseTime + pausedTotal + 4000;
        } else if (state != 1) {
            state = 0;
        }
        return state;
    }

    public ShortRestTimer copy() {
        ShortRestTimer ct = new ShortRestTimer();
        ct.copyFrom(this);
        ct.copied = true;
        return ct;
    }

    public long getRemaining() {
        return state == maxState ? 0 : 4000 - getElapsed();
    }

    public void alignAndPause() {
        if (isRunning()) {
            long elapsed = getElapsed();
            if (0 != elapsed) {
                // Pads the elapsed time up to the next whole second. For example, 2300 ms elapsed
                // adds 700 ms, which leaves 3000 ms of elapsed.
                int delta = (int) (1000 - elapsed % 1000);
                pausedTotal -= delta;
            }
            pauseClock();
        }
    }

}
