package trackmodel;

import java.util.ArrayList;
import java.util.List;

/** Rows for a workout whose day has no title in the history yet. */
public final class ItemListUtil {
    private ItemListUtil() {
    }

    /** The day's title followed by the workout. */
    public static List<HistoryItem> toList(WorkoutItem item) {
        List<HistoryItem> list = new ArrayList<>();
        list.add(new TitleItem(item.time()));
        list.add(item);
        return list;
    }
}
