package ui.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

/**
 * Default {@link Paint} with the ability to set the transfer mode for rendering operations
 * {@link PorterDuff.Mode}
 *
 */
public class XfermodePaint extends Paint {

    /**
     * Default constructor
     *
     * Creates a default {@link Paint}
     *
     * @see Paint#Paint()
     */
    public XfermodePaint() {
        super();
    }

    /**
     * Constructor setting default values to given values
     *
     * @param flags parameters to setup
     * @see Paint#Paint(int)
     */
    public XfermodePaint(int flags) {
        super(flags);
    }

    /**
     * Constructor setting default values to given values
     * and apply the transfer mode to the rendering on top
     *
     * @param flags parameters to setup
     * @param mode Transfer mode to apply
     */
    public XfermodePaint(int flags, PorterDuff.Mode mode) {
        // Paint applies the flags first; the xfermode is then set on top, replacing any xfermode
        // the paint already had.
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * Constructor that only sets the transfer mode when rendering
     *
     * @param mode Transfer mode to apply
     */
    public XfermodePaint(PorterDuff.Mode mode) {
        // Keeps Paint's default flags, so the transfer mode is the only setting that differs from
        // a plain Paint.
        super();
        setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * Ignores the given locales; the text locales of this paint are left unchanged.
     *
     * @param locales locales
     *
     * @see Paint#setTextLocales(LocaleList)
     */
    @Override
    public void setTextLocales(LocaleList locales) {
    }

}
