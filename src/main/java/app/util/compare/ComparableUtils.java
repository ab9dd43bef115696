package app.util.compare;

import java.util.Comparator;

public final class ComparableUtils extends ComparisonsBase {

    public static int compareItems(Comparable item1, Comparable item2) {
        return ComparatorUtils.compareNullable(item1, item2);
    }

    public static Comparator naturalOrder() {
        return Comparator.naturalOrder();
    }
}
