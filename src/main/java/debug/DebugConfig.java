package debug;

/** Whether the app runs with its debug tools: off in the app as shipped. */
public class DebugConfig {
    public static boolean enabled = false;
}
