package zoe.sdk;

public final class DrawableResIds {
    public static final int iconOne = 2131558491;
    public static final int iconTwo = 2131558492;
    public static final int iconThree = 2131558497;
}
