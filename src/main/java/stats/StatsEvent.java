package stats;

/** Milestones StatsLogger counts. */
public enum StatsEvent {
    DRINK_FINISHED,
    DRINK_OVER
}
