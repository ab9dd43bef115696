package reportui;

/** The report page for a week behind the one before. */
public class ComparisonReportFragment extends WeekReportFragment {
}
