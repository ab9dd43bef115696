package reportui;

/** The report page for a week of steps with nothing to compare it with. */
public class StandardReportFragment extends WeekReportFragment {
}
