package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A small loading dialog: a spinner the user can't dismiss, shown while the store is busy. */
public class DialogHost extends Dialog {
    public DialogHost(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
