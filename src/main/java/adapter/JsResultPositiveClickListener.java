/*
 * Click listener holding a WebView JsResult; on click it forwards that result, the dialog and the
 * button index to R9.b, whereas the sibling listeners use R9.a and R9.c.
 */
package adapter;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.R9;

public final class JsResultPositiveClickListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsResultPositiveClickListener(JsResult jsResult) {
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        R9.b(this.result, dialogInterface, i);
    }
}
