package reportdata;

/** The kinds of weekly report page, in the order WeeklyReportActivity picks them. */
public enum ReportType {
    STANDARD, DETAILED, COMPARISON, PROGRESS, LIMITED, EMPTY
}
