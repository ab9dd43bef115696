package model;

/** One text of the daily report, with the key of the template part it came from (null without a template). */
public class SummaryPart {
    public final CharSequence text;
    public final String key;

    public SummaryPart(CharSequence text, String key) {
        this.text = text;
        this.key = key;
    }
}
