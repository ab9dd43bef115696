package a5;

import android.content.Context;
import android.util.TypedValue;

/** The current theme's colours. */
public class ColorManager {
    private static final ColorManager instance = new ColorManager();

    public static ColorManager getInstance() {
        return instance;
    }

    /** The theme's primary text colour (android:textColorPrimary). */
    public int getColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true)) {
            return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
        }
        return 0xff000000;
    }
}
