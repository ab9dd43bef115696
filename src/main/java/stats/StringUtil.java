package stats;

public class StringUtil {
    /** equal values, with null equal only to null */
    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
