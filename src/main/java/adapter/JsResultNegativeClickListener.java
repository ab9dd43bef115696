/*
 * Click listener holding a WebView JsResult; on click it forwards that result, the dialog and the
 * button index to R9.c, whereas the sibling listeners use R9.a and R9.b.
 */
package adapter;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.R9;

public final class JsResultNegativeClickListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsResultNegativeClickListener(JsResult jsResult) {
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        R9.c(this.result, dialogInterface, i);
    }
}
