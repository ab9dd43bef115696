package reportui;

/** The report page for a week ahead of the one before. */
public class ProgressReportFragment extends WeekReportFragment {
}
