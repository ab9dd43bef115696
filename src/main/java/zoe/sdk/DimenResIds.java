package zoe.sdk;

public final class DimenResIds {
    public static final int dimenOffset = 2131165271;
}
