package reportui;

/** The report page for a week walked on fewer than three days. */
public class LimitedReportFragment extends WeekReportFragment {
}
