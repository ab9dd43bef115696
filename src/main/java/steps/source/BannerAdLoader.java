package steps.source;

/** The banner ad of the app's screens. */
public class BannerAdLoader extends SlotAdLoader {
    private static final BannerAdLoader INSTANCE = new BannerAdLoader();

    public static BannerAdLoader getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getPlacement() {
        return "banner";
    }
}
