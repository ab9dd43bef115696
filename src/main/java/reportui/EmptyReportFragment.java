package reportui;

/** The report page for a week without steps. */
public class EmptyReportFragment extends WeekReportFragment {
}
