package ads;

public final class DimenIds {
    public static final int iconSize = 2131165271;
}
