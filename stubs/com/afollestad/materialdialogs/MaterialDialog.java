// Stand-in for material-dialogs' MaterialDialog (the served 0.9.6.0 is built on the pre-AndroidX
// support library and can't run here): a plain Dialog that shows its builder's custom view.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;

public class MaterialDialog extends Dialog {

    public MaterialDialog(Builder builder) {
        super(builder.context);
        if (builder.customViewRes != 0) {
            setContentView(builder.customViewRes);
        }
    }

    public static class Builder {
        protected final Context context;
        int customViewRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            customViewRes = layoutRes;
            return this;
        }
    }
}
