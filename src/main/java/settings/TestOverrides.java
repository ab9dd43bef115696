package settings;

/** Values the debug screen may force in place of the remote config's stored strings. */
public class TestOverrides {
    public static class Override {
        public static boolean enabled;
        public static String value = "";
        public static String fallbackValue = "";
    }
}
