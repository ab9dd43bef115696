package toast;

import android.content.Context;
import android.widget.Toast;

/** Makes an empty toast for a custom view. */
public class ToastFactory {
    public static Toast create(Context context) {
        return new Toast(context);
    }
}
