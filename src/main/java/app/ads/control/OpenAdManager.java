package app.ads.control;

import steps.source.SlotAdLoader;

/** The ad shown when the app opens. */
public class OpenAdManager extends SlotAdLoader {
    private static final OpenAdManager INSTANCE = new OpenAdManager();

    public static OpenAdManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getPlacement() {
        return "open";
    }
}
