package app.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

abstract public class GuideFragment {

    public ShortcutInfoReader popup;

    public abstract View createView(LayoutInflater inflater);

    protected int getDefaultWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public abstract int getOffsetX();

    public abstract int getOffsetY();

    public abstract int getMarginTop();

    public abstract int getMarginBottom();

    public void setPopup(ShortcutInfoReader popup) {
        this.popup = popup;
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
