package zoe.sdk;

public final class StyleResIds {
    public static final int styleOne = 2131951618;
    public static final int styleTwo = 2131951619;
    public static final int styleThree = 2131951620;
}
