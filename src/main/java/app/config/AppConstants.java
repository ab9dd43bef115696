package app.config;

/**
 * Build-wide switches. This is a release build, so every debug switch starts off; the debug
 * menu (DialogHelper) flips some of them at run time.
 */
public class AppConstants {
    public static final boolean DEBUG = false;
    public static boolean debug = DEBUG;
    public static boolean isDebug = DEBUG;
    public static boolean debugMode = DEBUG;
    /** Verbose logging, toggled from the debug menu. */
    public static boolean verboseFlag = DEBUG;
    public static boolean debugFlag = DEBUG;
    public static boolean logEnabled = DEBUG;
    /** Lets the debug override values (PrefOverrides) replace the computed totals. */
    public static boolean overridesEnabled = DEBUG;
    /** Debug ad keyword override. */
    public static boolean enabled = DEBUG;
    /** Debug notification test mode; the debug menu cycles it through 10, 11, 14 and 15. */
    public static int testMode = 10;
    /** Notification ids taken in turn by invite notifications. */
    public static final int[] codes = {101, 102, 103, 104, 105};
}
