package steps.source;

/** The native ad of the app's screens. */
public class NativeAdLoader extends SlotAdLoader {
    private static final NativeAdLoader INSTANCE = new NativeAdLoader();

    public static NativeAdLoader getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getPlacement() {
        return "native";
    }
}
