package lib.core.feedback.ui;

/** Backgrounds and text colours of the problem-type buttons, unticked and ticked. */
public class ButtonStyle {
    public final int normalBackground;
    public final int checkedBackground;
    public final int normalTextColor;
    public final int checkedTextColor;

    public ButtonStyle(int normalBackground, int checkedBackground, int normalTextColor, int checkedTextColor) {
        this.normalBackground = normalBackground;
        this.checkedBackground = checkedBackground;
        this.normalTextColor = normalTextColor;
        this.checkedTextColor = checkedTextColor;
    }
}
