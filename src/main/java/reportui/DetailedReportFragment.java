package reportui;

/** The report page for a week walked every day. */
public class DetailedReportFragment extends WeekReportFragment {
}
