package j5;

import android.content.res.Resources;

/** The colours of a screen's theme that its toolbar icons use, with the screen's resources. */
public class Holder {
    public final Resources resources;
    public final int iconColor;

    public Holder(Resources resources, int iconColor) {
        this.resources = resources;
        this.iconColor = iconColor;
    }
}
