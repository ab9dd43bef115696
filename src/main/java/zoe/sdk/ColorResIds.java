package zoe.sdk;

public final class ColorResIds {
    public static final int colorPrimary = 2131361880;
    public static final int colorAccent = 2131361889;
    public static final int colorSurface = 2131361897;
    public static final int colorText = 2131362978;
}
