package theme;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** Theme-dependent toolbar art. */
public class ThemeHelper {
    /** The back arrow that shows on the theme's toolbar: dark on the light theme, light on the dark one. */
    public static int getBackIcon(ThemeMode mode) {
        return mode == ThemeMode.DARK ? R.drawable.ic_back_light : R.drawable.ic_back_dark;
    }
}
