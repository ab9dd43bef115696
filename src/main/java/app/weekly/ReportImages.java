package app.weekly;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The weekly report's header pictures; a report keeps the index of the one it shows. */
public final class ReportImages {
    public static final int[] images = {R.drawable.bg_weekly_report_1, R.drawable.bg_weekly_report_2,
            R.drawable.bg_weekly_report_3};
}
