package app.route;

import android.os.SystemClock;

import app.resource.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks progress through the intervals of a workout record, with three sub-trackers chosen by the state flags.
 */
public class RouteProgress extends BaseTimer {

    public final WorkoutRecord route;

    public final int totalSeconds;

    private final ArrayList<Integer> segmentSeconds;

    private final ArrayList<Integer> segmentStarts;

    private final ArrayList<Integer> segmentTypes;

    private long clockStartTime = 0;

    private long movingStartTime = 0;

    private boolean announced = false;

    private float distanceCovered = 0.0f;

    private float segmentDistance = 0.0f;

    private float totalMeters = 0.0f;

    private float leftover = 0.0f;

    public boolean enabled;

    public boolean showSummary;

    private int stateFlags = 32768;

    private ArrayList<BaseTimer> trackers = new ArrayList<>();

    private float paceValue;

    private float paceRatio;

    private boolean looping = false;

    private boolean timed = false;

    public RouteProgress(WorkoutRecord record) {
        super(record.getIntervals().size());
        route = record;
        List<WorkoutRecord.Interval> list = record.getIntervals();
        segmentSeconds = new ArrayList<>(maxState);
        segmentStarts = new ArrayList<>(maxState);
        segmentTypes = new ArrayList<>(maxState);
        int offset = 0;
        for (WorkoutRecord.Interval interval : list) {
            int dur = interval.reps * 60;
            segmentSeconds.add(dur);
            segmentStarts.add(offset);
            segmentTypes.add(interval.type);
            offset += dur;
        }
        totalSeconds = offset;
    }

    private RouteProgress(RouteProgress other) {
        super(other.maxState);
        route = other.route;
        totalSeconds = other.totalSeconds;
        segmentSeconds = new ArrayList<>(other.segmentSeconds);
        segmentStarts = new ArrayList<>(other.segmentStarts);
        segmentTypes = new ArrayList<>(other.segmentTypes);
        stateFlags = other.stateFlags;
        copyProgressFrom(other);
        copied = true;
    }

    public static RouteProgress create(long deadline, long state, long speed, long distance, WorkoutRecord record, SegmentTimer distTimer) {
        RouteProgress progress = new RouteProgress(record);
        progress.startTime = deadline;
        long now = SystemClock.elapsedRealtime();
        progress.stateFlags = (int) state;
        progress.distanceCovered = (distance * 1.0f) / 10.0f;
        progress.initTrackers(distTimer);
        int savedState = (int) (state & 4095);
        BaseTimer tracker;
        switch ((int) (state & -4096)) {
            case 8192:
                tracker = progress.trackers.get(2);
                break;
            case 16384:
                tracker = progress.trackers.get(1);
                break;
            case 32768:
                tracker = progress.trackers.get(0);
                break;
            default:
                tracker = progress;
                progress.clockStartTime = (long) (now - record.getDuration() * 1000.0f);
                progress.totalMeters = (float) (1000 * speed);
                break;
        }
        tracker.restoreState(savedState, speed, now);
        return progress;
    }

    private long estimateNextMillis() {
        if (this.state == maxState) {
            return 0;
        }
        if (timed) {
            return (segmentSeconds.get(this.state) * 1000) - getElapsed();
        }
        float ratio = paceRatio;
        if (ratio >= 1.0f) {
            return 0;
        }
        if (ratio == 0.0f) {
            return 2147483647L;
        }
        float elapsed = getElapsed();
        return (long) (elapsed / (ratio / (1.0f - ratio)));
    }

    public int getMovingSeconds() {
        if (movingStartTime != 0) {
            return (int) ((getEffectiveTime() - movingStartTime) - pausedTotal) / 1000;
        }
        return 0;
    }

    public int getState() {
        return stateFlags;
    }

    public BaseTimer currentTracker() {
        switch (getState() & -4096) {
            case 8192:
                return getSpeedTracker(0L);
            case 16384:
                return getTimeTracker(0L);
            case 32768:
                return getDistanceTracker(0L);
        }
        return this;
    }

    public float getPaceValue() {
        return paceValue;
    }

    public float getPaceRatio() {
        return paceRatio;
    }

    public LongRestTimer getTimeTracker(long now) {
        LongRestTimer timer = null;
        if (trackers.size() == 3) {
            timer = (LongRestTimer) trackers.get(1);
            if (now > 0) {
                timer.reset(now);
                stateFlags = timer.getCombinedCode();
            }
        }
        return timer;
    }

    public int getClockSeconds() {
        return (int) ((getEffectiveTime() - clockStartTime) - pausedTotal) / 1000;
    }

    public long getTimestamp() {
        return startTime;
    }

    public long getTotalDistance() {
        return (long) ((distanceCovered + segmentDistance) * 10.0f);
    }

    public int getRemainingSeconds() {
        int elapsed = getElapsedSeconds();
        if (this.state == maxState) {
            return 0;
        }
        if (timed) {
            return (totalSeconds - elapsed) - segmentStarts.get(this.state);
        }
        float ratio = paceRatio;
        if (ratio >= 1.0f) {
            return 0;
        }
        if (ratio == 0.0f || elapsed == 0) {
            return Integer.MAX_VALUE;
        }
        return (int) (elapsed / (ratio / (1.0f - ratio)));
    }

    public float getExactElapsedSeconds() {
        long elapsed = movingStartTime != 0 ? (getEffectiveTime() - movingStartTime) - pausedTotal : (getEffectiveTime() - clockStartTime) - pausedTotal;
        return elapsed / 1000.0f;
    }

    public SegmentTimer getDistanceTracker(long now) {
        SegmentTimer timer = null;
        if (trackers.size() == 3) {
            timer = (SegmentTimer) trackers.get(0);
            if (now > 0) {
                timer.reset(now);
                stateFlags = timer.getCombinedCode();
            }
        }
        return timer;
    }

    public boolean isLooping() {
        return looping;
    }

    public void initTrackers(SegmentTimer timer) {
        trackers.clear();
        if (timer == null) {
            List segs = new ArrayList();
            timer = new SegmentTimer(segs);
        }
        timer.setStartTime(startTime);
        trackers.add(timer);
        BaseTimer longRest = new LongRestTimer();
        longRest.setStartTime(startTime);
        trackers.add(longRest);
        BaseTimer shortRest = new ShortRestTimer();
        shortRest.setStartTime(startTime);
        trackers.add(shortRest);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void start(long deadline, long state) {
        startTime = state;
        reset(deadline);
        updateTrackers();
        getDistanceTracker(deadline);
    }

    public void setDeadlineIfUnset() {
        if (deadline == 0) {
            deadline = SystemClock.elapsedRealtime();
        }
    }

    public void updateTrackers() {
        if (trackers.size() == 3) {
            for (BaseTimer timer : trackers) {
                timer.setStartTime(startTime);
            }
        }
        route.setDate(startTime);
    }

    @Override
    protected int getKind() {
        return 0;
    }

    @Override
    public boolean isStarted() {
        return clockStartTime != 0 && startTime > 0 && baseTime != 0;
    }

    @Override
    public int pauseClock() {
        int result = super.pauseClock();
        stateFlags = getCombinedCode();
        return result;
    }

    @Override
    public void reset(long now) {
        super.reset(now);
        announced = false;
        clockStartTime = now;
        stateFlags = getCombinedCode();
    }

    @Override
    public int update(long now) {
        lastTick = now;
        long elapsed = getEffectiveTime();
        long start = baseTime;
        long total = (elapsed - start) - pausedTotal;
        long remaining = total;
        int index = this.state;
        int newState = index;
        int segType = 1;
        // Timed intervals are passed while enough time remains; goal-based ones only refresh the pace ratio
        for (; index < maxState; index++) {
            long segMillis = segmentSeconds.get(index) * 1000;
            segType = route.getIntervals().get(index).type;
            if (segType != 4 && segType != 5 && segType != 6) {
                timed = true;
                if (remaining < segMillis) {
                    break;
                }
                newState++;
                start += segMillis;
                remaining -= segMillis;
            } else {
                timed = false;
                float goal = route.getGoal();
                if (goal != 0.0f) {
                    switch (route.getTarget()) {
                        case 0:
                            paceValue = route.getDistance() / 1000.0f;
                            paceRatio = paceValue / goal;
                            break;
                        case 1:
                            paceValue = route.getDuration();
                            paceRatio = paceValue / (60.0f * goal);
                            break;
                        case 2:
                            paceValue = route.getCalories();
                            paceRatio = paceValue / goal;
                            break;
                        default:
                            paceRatio = 0.0f;
                            break;
                    }
                } else {
                    paceRatio = 0.0f;
                }
                break;
            }
        }
        if (newState < maxState) {
            segmentDistance = remaining * WorkoutRecord.Interval.getMetFactor(getSegmentType(newState));
            leftover = remaining;
        } else if (looping) {
            segmentDistance = remaining * WorkoutRecord.Interval.getMetFactor(segType);
            leftover = remaining;
        } else {
            segmentDistance = 0.0f;
            leftover = 0.0f;
        }
        if (state != newState && state < maxState) {
            long steps = total - remaining;
            distanceCovered += steps * WorkoutRecord.Interval.getMetFactor(getSegmentType(state));
            totalMeters += steps;
        }
        baseTime = start;
        state = newState;
        if (movingStartTime == 0 && getSegmentType(newState) != 0) {
            movingStartTime = start;
        }
        if (state == maxState && !looping) {
            setDeadlineIfUnset();
        }
        return state;
    }

    public boolean announcedState(Boolean set) {
        if (set == null) {
            return announced;
        }
        announced = set;
        return set;
    }

    public void copyProgressFrom(RouteProgress other) {
        super.copyFrom(other);
        clockStartTime = other.clockStartTime;
        movingStartTime = other.movingStartTime;
        timed = other.timed;
        paceValue = other.paceValue;
        distanceCovered = other.distanceCovered;
        segmentDistance = other.segmentDistance;
        totalMeters = other.totalMeters;
        leftover = other.leftover;
        paceRatio = other.paceRatio;
        copied = false;
    }

    public void syncState() {
        if (trackers.size() == 3) {
            stateFlags = ((ShortRestTimer) trackers.get(2)).getCombinedCode();
        }
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + stateFlags + StringDecoder.decode("", "") + state +
                StringDecoder.decode("", "") + clockStartTime + StringDecoder.decode("", "") + startTime +
                StringDecoder.decode("", "") + baseTime + StringDecoder.decode("", "") + lastStart +
                StringDecoder.decode("", "") + pausedTotal + StringDecoder.decode("", "") + getElapsed() +
                StringDecoder.decode("", "") + totalMeters + StringDecoder.decode("", "") + getTotalDistance() +
                StringDecoder.decode("", "") + route;
    }

    public RouteProgress copy() {
        return new RouteProgress(this);
    }

    public ShortRestTimer getSpeedTracker(long now) {
        ShortRestTimer timer = null;
        if (trackers.size() == 3) {
            timer = (ShortRestTimer) trackers.get(2);
            if (now > 0) {
                timer.reset(now);
                stateFlags = timer.getCombinedCode();
            }
        }
        return timer;
    }

    public long[] getTimings() {
        long[] data = {0, -1, -1, -1};
        if (trackers != null && trackers.size() == 3) {
            data[0] = getTimestamp();
            BaseTimer tracker = null;
            switch (stateFlags & -4096) {
                case 8192:
                    tracker = trackers.get(2);
                    break;
                case 16384:
                    tracker = trackers.get(1);
                    break;
                case 32768:
                    tracker = trackers.get(0);
                    break;
                default:
                    tracker = this;
                    break;
            }
            data[1] = tracker.getCombinedCode();
            data[2] = tracker.getElapsedSeconds();
            if (isStarted()) {
                data[3] = getTotalDistance();
            } else {
                data[3] = 0;
            }
        }
        return data;
    }

    public int getNextSegmentSeconds() {
        return (int) (estimateNextMillis() * 0.001f);
    }

    public int getSegmentType(int idx) {
        if (idx < 0 || idx >= maxState) {
            return -1;
        }
        return segmentTypes.get(idx);
    }

    /** index of the interval the workout is in now */
    public int getCurrentIndex() {
        return state;
    }

    /** ms the workout has spent paused */
    public long getPausedTime() {
        return pausedTotal;
    }

    /** takes the state code from the workout's own timer again */
    public void refreshState() {
        stateFlags = getCombinedCode();
    }

    /** number of intervals in the workout */
    public int getCount() {
        return maxState;
    }
}
