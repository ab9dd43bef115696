package model;

/** A daily report template: its key and variant index (both logged with the report) and whether the title leads. */
public class DailySummary {
    public final String key;
    public final int index;
    public final boolean showTitle;

    public DailySummary(String key, int index, boolean showTitle) {
        this.key = key;
        this.index = index;
        this.showTitle = showTitle;
    }

    public String getKey() {
        return key;
    }
}
