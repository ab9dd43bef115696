package span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image inside text, lined up with the text's centre. */
public class ImageSpanHelper extends ImageSpan {
    public ImageSpanHelper(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_CENTER);
    }
}
