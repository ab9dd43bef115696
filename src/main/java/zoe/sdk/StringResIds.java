package zoe.sdk;

public final class StringResIds {
    public static final int labelOne = 2131886150;
    public static final int labelTwo = 2131886153;
    public static final int labelThree = 2131886154;
    public static final int labelFour = 2131886678;
}
