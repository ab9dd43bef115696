package lib.core.feedback.ui;

/** One problem type of the feedback form, with whether the user ticked it. */
public class FeedbackType {
    private final String text;
    private boolean checked;

    public FeedbackType(String text, boolean checked) {
        this.text = text;
        this.checked = checked;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
