package weekly;

import java.util.Locale;

import reportdata.ReportState;

/** The parts of the weekly report's shown event. */
public class ReportEvents {

    public static String typeTag(ReportState state) {
        return state.getType().name().toLowerCase(Locale.ENGLISH);
    }

    public static String stateTag(ReportState state) {
        return String.valueOf(state.daysWalked);
    }

    public static String commonTag() {
        return Locale.getDefault().getLanguage();
    }
}
