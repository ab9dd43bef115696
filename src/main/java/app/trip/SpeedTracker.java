package app.trip;

import android.os.SystemClock;

import app.resource.StringDecoder;

import java.util.LinkedList;
import java.util.Locale;

public class SpeedTracker {

    private static final String TAG = StringDecoder.decode("","");

    static LinkedList<Segment> segments = new LinkedList<Segment>();
    static Segment current = new Segment();
    static float previousSpeed;
    static float latestSpeed;
    static boolean dirty;

    public static void recordSpeed(float speed) {
        long timestamp = SystemClock.elapsedRealtime();
        Segment segment = current;
        if ( segment == null || segment.startTime == 0 || timestamp > segment.startTime + 3000 ) {
            current = new Segment();
            current.startTime = timestamp;
            Segment pre = segments.peekLast();
            if ( pre != null && (current.startTime - pre.startTime > 3000)) {
                dirty = true;
            }
        }
        current.speed = speed;
    }

    private static void updateMeanSpeed() {
        Segment segment = current;
        segment.avgSpeedE = (segment.avgSpeedE * segment.countE + segment.speed) / (segment.countE + 1);
        segment.countE += 1;
    }

    /**
     * Describes a segment.
     * @return A description string, or null if the segment is null or has no samples.
     */
    public static String describe(Segment segment) {
        if(segment != null) {
            String inspects = segment.toString();
            String info = "";
            if(segment.sampleCount > 10) {
                if (segment.avgSpeedA < 1.5f || segment.countA > segment.countE * 10) {
                    info = StringDecoder.decode("","");
                } else if (segment.countD > segment.sampleCount && segment.countD < segment.sampleCount * 2) {
                    info = StringDecoder.decode("","");
                } else if (segment.totalI * 9 > segment.sampleCount) {
                    info = StringDecoder.decode("","");
                } else if (segment.countB * 9 > segment.sampleCount) {
                    info = StringDecoder.decode("","");
                } else if (segment.countC * 3 > segment.sampleCount) {
                    info = StringDecoder.decode("","");
                } else if (segment.totalP * 9 > segment.sampleCount) {
                    info = StringDecoder.decode("","");
                }
            }

            if(segment.sampleCount > 0) {
                return info + StringDecoder.decode("","") + inspects;
            }
        }
        return null;
    }

    public static Segment pollSegment() {
        mergeOldest(1);
        Segment segment = segments.poll();
        if (segment != null) {
            segment.setCurrentSpeed(previousSpeed);
        }
        previousSpeed = latestSpeed;
        dirty = false;
        return segment;
    }

    public static boolean hasPending() {
        return dirty;
    }

    /**
     * Averages the current speed into mean speed C.
     */
    public static void averageIntoC() {
        Segment segment = current;
        segment.avgSpeedC = (segment.avgSpeedC * segment.countC + segment.speed) / (segment.countC + 1);
        segment.countC += 1;
    }

    /**
     * Averages the current speed into mean speed D.
     */
    public static void averageIntoD() {
        Segment segment = current;
        segment.avgSpeedD = (segment.avgSpeedD * segment.countD + segment.speed) / (segment.countD + 1);
        segment.countD += 1;
    }

    /**
     * Averages the current speed into the overall mean and increments the counter.
     */
    public static void recordStep() {
        updateMeanSpeed();
        current.totalI += 1;
    }

    /**
     * Merges the oldest segments into one so that {@code take} segments remain.
     * @param take How many segments remain after merging.
     */
    private static void mergeOldest(int take) {
        int remaining = segments.size() - take;
        Segment base =  null;
        while (remaining-- >= 0) {
            Segment segment = segments.poll();
            if (base == null) {
                base = segment;
            } else if (segment == null) {
                break;
            } else {
                base.merge(segment);
            }
        }
        if (base != null) {
            segments.addFirst(base);
        }
    }

    /**
     * Finishes an on-going segment.
     * @param duration Duration of the segment
     */
    public static void finishSegment(int duration) {
        updateMeanSpeed();

        current.duration = duration;
        current.sampleCount = 1;
        segments.addLast(current);
        if (segments.size() > 50) {
            mergeOldest(10);
            Segment segment = segments.peek();
            // longer than one hour
            if (segment != null && segment.duration > 3600000) {
                dirty = true;
            }
        }
        current = new Segment();
    }

    /**
     * Resets current session.
     */
    public static void resetSession() {
        dirty = true;
        current = new Segment();
    }

    public static class Segment {
        public long startTime;
        public float speed;
        private float currentSpeed;
        public float avgSpeedA;
        public int countA;      // count used in avgSpeedA mean;
        public float avgSpeedB;
        public int countB;      // count used in avgSpeedB mean;
        public float avgSpeedC;
        public int countC;      // count used in avgSpeedC mean;
        public float avgSpeedD;
        public int countD;      // count used in avgSpeedD mean;
        public float avgSpeedE;
        public int countE;      // count used in avgSpeedE mean;
        public int totalI;
        public int totalP;
        public int duration;
        public int sampleCount;

        public void merge(Segment other) {
            duration += other.duration;
            sampleCount += other.sampleCount;
            // merge A
            if (other.countA != 0) {
                avgSpeedA = (avgSpeedA * countA + other.avgSpeedA * other.countA) / (countA + other.countA);
                countA += other.countA;
            }
            // merge B
            if (other.countB != 0) {
                avgSpeedB = (avgSpeedB * countB + other.avgSpeedB * other.countB) / (countB + other.countB);
                countB += other.countB;
            }
            totalI += other.totalI;
            // merge C
            if (other.countC != 0) {
                avgSpeedC = (avgSpeedC * countC + other.avgSpeedC * other.countC) / (countC + other.countC);
                countC += other.countC;
            }
            // merge D
            if (other.countD != 0) {
                avgSpeedD = (avgSpeedD * countD + other.avgSpeedD * other.countD) / (countD + other.countD);
                countD += other.countD;
            }
            // merge E
            if (other.countE != 0) {
                avgSpeedE = (avgSpeedE * countE + other.avgSpeedE * other.countE) / (countE + other.countE);
                countE += other.countE;
            }
            totalP += other.totalP;
            this.startTime = other.startTime;
        }

        public void setCurrentSpeed(float speed) {
            this.currentSpeed = speed;
        }

        @Override
        public String toString() {
            return String.format(Locale.getDefault(), StringDecoder.decode("",""),
                    sampleCount, duration / 1000, currentSpeed, avgSpeedE, avgSpeedA, avgSpeedB, avgSpeedC, avgSpeedD, countE, countA, countB, countC, countD, totalP, totalI);
        }
    }

    public static void updateSpeed(float speed) {
        if (latestSpeed == speed) {
            return;
        }
        dirty = true;
        previousSpeed = latestSpeed;
        latestSpeed = speed;
    }

    /**
     * Averages the current speed into mean speed B.
     */
    public static void averageIntoB() {
        Segment segment = current;
        segment.avgSpeedB = (segment.countB * segment.avgSpeedB + segment.speed) / (segment.countB + 1);
        segment.countB += 1;
    }

    /**
     * Increments the stop counter of the current segment.
     */
    public static void countStop() {
        current.totalP += 1;
    }

    /**
     * Averages the current speed into mean speed A.
     */
    public static void averageIntoA() {
        Segment segment = current;
        segment.avgSpeedA = (segment.avgSpeedA * segment.countA + segment.speed) / (segment.countA + 1);
        segment.countA += 1;
    }

}
