package helper;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/** Fitting a toolbar title into the room it has. */
public class ToolbarUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The largest text size from maxSize down to minSize (pixels, 1 px steps) at which the view's text fits the width. */
    public static float getFitTextSize(Context context, TextView view, int width, float maxSize, float minSize) {
        CharSequence text = view.getText();
        float size = maxSize;
        while (size > minSize) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            if (view.getPaint().measureText(text, 0, text.length()) <= width) break;
            size -= 1f;
        }
        return Math.max(size, minSize);
    }
}
