package random;

import java.util.Random;

/** The app's random numbers. */
public class RandomSource {
    private static final Random random = new Random();

    /** A number from from (inclusive) to until (exclusive). */
    public static int nextInt(int from, int until) {
        return from + random.nextInt(until - from);
    }
}
