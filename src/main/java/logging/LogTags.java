package logging;

/** The log tag of the feature-flag checks. */
public class LogTags {
    public static final LogTags instance = new LogTags();

    public String getTag() {
        return "SettingsFlags";
    }
}
