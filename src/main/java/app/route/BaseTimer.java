/*
 * Abstract timer whose elapsed milliseconds are the effective time minus baseTime minus
 * pausedTotal. The effective time is deadline, or else lastStart, or else lastTick. Subclasses
 * implement update to move state from 0 toward maxState and may pin deadline when they finish.
 * startClock and pauseClock read SystemClock.elapsedRealtime, and getCombinedCode packs the
 * completed count together with the subclass's kind bit.
 */
package app.route;

import android.os.SystemClock;

/**
 * Base class for special timers (to time rest, etc.)
 */
public abstract class BaseTimer {

    protected int state = 0;
    protected long startTime = 0;
    protected long lastStart = 0, lastTick = 0;
    protected long pausedTotal = 0;
    protected long baseTime = 0, deadline = 0;
    protected boolean copied = false;
    public final int maxState;

    protected BaseTimer(int maxState) {
        this.maxState = maxState;
    }

    public void copyFrom(BaseTimer o) {
        startTime = o.startTime;
        state = o.state;
        baseTime = o.baseTime;
        pausedTotal = o.pausedTotal;
        lastStart = o.lastStart;
        deadline = o.deadline;
        lastTick = o.lastTick;
        // The copied flag is cleared here; the subclass copy methods set it afterwards, which
        // makes getCompletedCount report one less.
        copied = false;
    }

    public boolean isComplete() {
        return state == maxState;
    }

    public abstract int update(long currentTime);

    /** state code */
    protected abstract int getKind();

    public void reset(long resetTime) {
        state = 0;
        baseTime = resetTime;
        pausedTotal = 0;
        lastStart = 0;
        deadline = 0;
    }
    public void restoreState(int newState, long newAccum, long currentTime) {
        // The restored state is capped at maxState - 1, so a restored timer is never complete.
        state = newState < maxState ? newState : maxState - 1;
        // newAccum is in seconds. For example, newAccum 30 at currentTime 100000 gives baseTime
        // 70000, and with lastStart also at 100000, getElapsed returns 30000.
        baseTime = currentTime - newAccum * 1000;
        pausedTotal = 0;
        lastStart = currentTime;
    }

    /** timer elapsed value in seconds */
    public int getElapsedSeconds() {
        // Truncates, so 2999 ms gives 2.
        return (int) (0.001f * getElapsed());
    }

    /** timer elapsed value in ms */
    public long getElapsed() {
        // A completed timer reports zero elapsed.
        if (state == maxState)
            return 0;
        return getEffectiveTime() - baseTime - pausedTotal;
    }

    public int getCompletedCount() {
        return copied ? state - 1 : state;
    }

    public int getCombinedCode() {
        // The bitwise OR keeps the count and the kind apart only while the count stays below the
        // kind bit, for example 16384 for LongRestTimer.
        return getCompletedCount() | getKind();
    }

    /** deadline if set, else the running start, else the last tick */
    protected long getEffectiveTime() {
        long eft = deadline;
        if (0 == eft) {
            eft = lastStart;
            if (0 == eft)
                eft = lastTick;
        }
        return eft;
    }
    public boolean isRunning() {
        return 0 != lastStart;
    }
    public boolean hasDeadline() {
        return deadline != 0;
    }

    public boolean isStarted() {
        return startTime > 0 && baseTime != 0;
    }

    public int startClock() {
        if (0 == lastStart)
            lastStart = SystemClock.elapsedRealtime();
        return state;
    }
    public int pauseClock() {
        // Does nothing unless the clock is running. Otherwise the run since lastStart is added to
        // pausedTotal, and update is called with the same clock reading, which also becomes
        // lastTick.
        if (lastStart > 0) {
            long current = SystemClock.elapsedRealtime();
            long done = current - lastStart;
            pausedTotal += done;
            lastStart = 0;
            update(current);
        }
        return state;
    }
    public void setStartTime(long st) {
        startTime = st;
    }

}
