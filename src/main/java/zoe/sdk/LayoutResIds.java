package zoe.sdk;

public final class LayoutResIds {
    public static final int layoutMain = 2131427334;
}
