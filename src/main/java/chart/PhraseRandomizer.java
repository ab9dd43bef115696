package chart;

import java.util.Random;

/**
 * One shared source of random numbers for picked phrases, sample data and scores.
 */
public class PhraseRandomizer {

    private static final PhraseRandomizer INSTANCE = new PhraseRandomizer();

    private final Random random = new Random();

    public static PhraseRandomizer getInstance() {
        return INSTANCE;
    }

    public static Random getRandom() {
        return INSTANCE.random;
    }

    public int nextInt(int bound) {
        return random.nextInt(bound);
    }

    public boolean nextBoolean() {
        return random.nextBoolean();
    }

    /** A value in [from, to). */
    public double randomBetween(double from, double to) {
        return from + random.nextDouble() * (to - from);
    }
}
