package ads;

/**
 * 原生广告布局资源 ID。
 */
public final class LayoutIds {
    public static final int layoutDefault = 2131558494;
    public static final int layoutWide = 2131558495;
    public static final int layoutCompact = 2131558496;
}
