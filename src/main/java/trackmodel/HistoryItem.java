package trackmodel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the workout history (MixedActivityAdapter): a day title (type 0), a tracked route
 * workout (type 23) or a workout added by hand (type 33), placed by its time.
 */
public abstract class HistoryItem implements MultiItemEntity {
    /** Millisecond time the row is sorted and grouped by. */
    public abstract long time();
}
