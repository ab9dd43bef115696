package app.promo.cards;

public final class LayoutIds {


    public static final int layoutStandard = 2131558494;
    public static final int layoutCompact = 2131558495;
    public static final int layoutDual = 2131558496;


}
