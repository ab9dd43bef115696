package steps.source;

/** The interstitial ad of the app's screens. */
public class InterstitialAdLoader extends SlotAdLoader {
    private static final InterstitialAdLoader INSTANCE = new InterstitialAdLoader();

    public static InterstitialAdLoader getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getPlacement() {
        return "interstitial";
    }
}
