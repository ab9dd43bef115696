package stats;

/** Screens whose milestones StatsLogger counts. */
public enum StatsPage {
    DRINK_WATER
}
