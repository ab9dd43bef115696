package views;

import android.view.ViewGroup;

/** After a container's children were swapped: it is laid out and drawn again. */
public class ViewRecycler {
    public static void recycle(ViewGroup group) {
        if (group != null) {
            group.requestLayout();
            group.invalidate();
        }
    }
}
