/*
 * Rest timer with a single step that completes once 60000 ms have elapsed, tagging its combined
 * code with 16384.
 */
package app.route;

/** timer that completes after 60 seconds */
public class LongRestTimer extends BaseTimer {

    public LongRestTimer() {
        super(1);
    }

    @Override
    protected int getKind() {
        return 16384;
    }

    @Override
    public int update(long currentTime) {
        lastTick = currentTime;
        long elapsed = getElapsed();
        if (state < maxState && elapsed >= 60000) {
            state = maxState;
            // Pins the deadline at exactly 60 s of elapsed time, so later reads of the effective
            // time no longer depend on lastTick.
            deadline = baseTime + pausedTotal + 60000;
        } else if (state != maxState) {
            state = 0;
        }
        return state;
    }

    public LongRestTimer copy() {
        LongRestTimer ct = new LongRestTimer();
        ct.copyFrom(this);
        // Marks the copy so that its completed count is one less.
        ct.copied = true;
        return ct;
    }

}
