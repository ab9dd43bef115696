package theme;

/** The app's two looks. Callers name them in several forms; the extra names point at the same two values. */
public enum ThemeMode {
    LIGHT,
    DARK;

    public static final ThemeMode LIGHT_MODE = LIGHT;
    public static final ThemeMode DARK_MODE = DARK;
    /** The look used before the setting has been read. */
    public static final ThemeMode DEFAULT = LIGHT;
}
