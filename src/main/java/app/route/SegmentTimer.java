/*
 * Steps through a list of segments with two states each: an even lead-in state, then an odd state
 * that lasts the segment's duration in seconds. setSegments turns the durations into millisecond
 * boundaries. update maps the elapsed time onto a state, the segment's name and frame text, the
 * countdown values and, once past the end, a deadline. advanceBy shifts the clock through
 * pausedTotal, reset restarts it, and both end by calling update.
 */
package app.route;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import chart.PhraseRandomizer;
import core.Segment;

/** timer that steps through a list of segments, two states per segment */
public class SegmentTimer extends BaseTimer {

    protected List<Segment> segments;
    protected int[] boundaries = null;
    protected long totalLength = 0;
    protected float fraction = 0f;
    protected int secondsLeft = 0, msToNext = 0;
    protected long segmentOffset = 0, accumulated = 0;
    protected String currentName = "", currentText = "";

    /** (initial) state dependent on segments */
    public SegmentTimer(List<Segment> segments) {
        // The list must be non-null; twice its size gives two states for every segment.
        this(segments, segments.size() * 2);
    }

    public SegmentTimer(List<Segment> segments, int maxState) {
        super(maxState);
        setSegments(segments);
    }

    public int getSecondsLeft() { return secondsLeft; }
    public String getCurrentName() { return currentName; }
    public int getMsToNext() { return msToNext; }

    /** builds the state boundaries (ms) from the segment lengths */
    protected void setSegments(List<Segment> segments) {
        this.segments = segments;
        // State s runs from boundaries[s] up to boundaries[s + 1]. Only the first lead-in lasts
        // 15000 ms, and the later ones are empty. maxState must be even and at most twice the list
        // size. Example: durations 10 and 20 give 0, 15000, 25000, 25000, 45000.
        boundaries = new int[maxState + 1];
        boundaries[0] = 0;
        int total = 0;
        for (int s = 0; s < maxState; s += 2) {
            int len = this.segments.get(s / 2).duration * 1000;
            if (s == 0)
                total += 15000;
            boundaries[s + 1] = total;
            total += len;
            boundaries[s + 2] = total;
        }
        totalLength = total;
    }

    /** timer elapsed value in seconds */
    public int getElapsedSeconds() {
        return (int) (0.001f * getElapsed());
    }

    /** timer elapsed value in ms */
    public long getElapsed() {
        // Unlike the base version, this keeps counting after completion.
        return getEffectiveTime() - baseTime - pausedTotal;
    }

    @Override
    protected int getKind() {
        return 32768;
    }
    @Override
    public boolean isStarted() {
        return startTime > 0 && baseTime != 0;
    }
    @Override
    public void reset(long resetTime) {
        super.reset(resetTime);
        // Refreshes the derived fields straight after the restart.
        update(resetTime + 1);
    }

    @Override
    public int update(long currentTime) {
        lastTick = currentTime;
        long elapsed = getEffectiveTime() - baseTime - pausedTotal;
        long toGo = totalLength - elapsed;
        int newState = maxState;
        // The ranges do not overlap, so at most one matches. An elapsed time outside every range,
        // such as one past totalLength, leaves maxState.
        for (int s = maxState - 1 ; s >= 0 ; s--) {
            if (elapsed >= boundaries[s] && elapsed < boundaries[s + 1])
                newState = s;
        }
        if (segments != null) {
            if (segments.size() > newState / 2) {
                Segment segment = segments.get(newState / 2);
                currentName = segment.name;
                segmentOffset = elapsed - boundaries[newState];
                // The cast binds to segmentOffset first; an offset of 2300 gives 700 ms to the
                // next whole second.
                msToNext = 1000 - (int) segmentOffset % 1000;
                int packedFrames = segment.getFrameInfo((int) segmentOffset);
                // The packed value is read as a frame index in the low 8 bits and a millisecond
                // cap above them.
                int frames = packedFrames & 0xFF;
                int maxMs = packedFrames >> 8;
                if (maxMs < msToNext)
                    msToNext = maxMs;
                currentText = segment.getText(frames);
            }
        }
        state = newState;
        if (newState < maxState) {
            if (newState % 2 == 0) {
                // Rounded seconds to the next boundary; 15000 ms left gives 15 and a fraction of
                // about 15.99993.
                int phraseLeft = (int) (boundaries[newState + 1] - elapsed + 500) / 1000;
                fraction = phraseLeft + phraseLeft / 15.001f;
                secondsLeft = 0;
            } else {
                fraction = 0;
                // Truncated seconds left in the running segment.
                secondsLeft = (int) (boundaries[newState + 1] - elapsed) / 1000;
            }
        } else {
            fraction = 0;
            secondsLeft = 0;
        }
        if (toGo <= 0)
            deadline = lastTick + toGo;
        return newState;
    }

    /** hook called with the amount the clock is about to be shifted by */
    protected void onAdvance(long ms) { }

    public void copyFromSegment(SegmentTimer o) {
        super.copyFrom(o);
        fraction = o.fraction;
        secondsLeft = o.secondsLeft;
        msToNext = o.msToNext;
        currentName = o.currentName;
        currentText = o.currentText;
        segmentOffset = o.segmentOffset;
    }

    public void advanceBy(long ms) {
        long elapsed = getElapsed();
        long toGo = getRemainingMs();
        // Example: elapsed 5000 with ms -8000 clamps ms to -5000, and 3000 ms left with ms 5000
        // clamps ms to 3000.
        if (elapsed + ms < 0)
            ms = -elapsed; //correct for lots of rewind
        if (toGo - ms < 0)
            ms = toGo; //do not advance past the end
        // The hook receives the already clamped amount.
        onAdvance(ms);
        // Lowering pausedTotal raises elapsed by ms.
        pausedTotal -= ms;
        accumulated += ms;
        update(SystemClock.elapsedRealtime());
    }

    public SegmentTimer copy() {
        // The copy rebuilds boundaries from the same list, with twice its size as maxState, then
        // takes the base and display fields from this timer.
        SegmentTimer tcl = new SegmentTimer(segments);
        tcl.copyFromSegment(this);
        tcl.copied = true;
        return tcl;
    }

    public long getRemainingMs() {
        return totalLength - getElapsed();
    }

    /** length in seconds of the current segment, 0 if there is none */
    public int getStepDistance() {
        int step = state / 2;
        return segments != null && segments.size() > step
                ? segments.get(step).duration
                : 0;
    }

    public String randomPhrase() {
        // Returns empty text when the current state has no segment or the segment has no phrases.
        if (segments != null && segments.size() > state / 2) {
            Segment segment = segments.get(state / 2);
            if (segment.phrases != null) {
                int len = segment.phrases.size();
                if (len > 0) {
                    int chosen = PhraseRandomizer.getInstance()
                            .nextInt(len);
                    return segment.phrases.get(chosen);
                }
            }
        }
        return "";
    }

    public float getFraction() {
        return fraction;
    }
    public long getAccumulated() {
        // Returns segmentOffset, the ms into the current state as of the last update.
        return segmentOffset;
    }
}
