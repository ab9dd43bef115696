package app.ids;

public final class ResourceIds {
    public static final int resIdFirst;
    public static final int resIdSecond;
    public static final int resIdThird;
    public static final int resIdFourth;

    static {
        resIdFirst = 2131951626;
        resIdSecond = 2131952051;
        resIdThird = 2131952063;
        resIdFourth = 2131952064;
    }
}
