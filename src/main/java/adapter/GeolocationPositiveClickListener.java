/*
 * Dialog click listener that keeps a WebView GeolocationPermissions.Callback and an origin string;
 * a click passes them, with the dialog and the clicked button index, to R9.a.
 */
package adapter;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.R9;

public final class GeolocationPositiveClickListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeolocationPositiveClickListener(GeolocationPermissions.Callback callback, String str) {
        this.callback = callback;
        this.origin = str;
    }

    /**
     * The int is the dialog's DialogInterface.BUTTON_* constant or a list position, handed over
     * unchanged; GeolocationNegativeClickListener sends the same arguments to R9.b.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        R9.a(this.callback, this.origin, dialogInterface, i);
    }
}
