/*
 * Click listener holding a WebView JsResult; on click it forwards that result, the dialog and the
 * button index to R9.a, whereas the sibling listeners use R9.b and R9.c.
 */
package adapter;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.R9;

public final class JsResultDismissListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsResultDismissListener(JsResult jsResult) {
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        R9.a(this.result, dialogInterface, i);
    }
}
