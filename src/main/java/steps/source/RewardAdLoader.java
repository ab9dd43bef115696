package steps.source;

/** The reward ad of the app's screens. */
public class RewardAdLoader extends SlotAdLoader {
    private static final RewardAdLoader INSTANCE = new RewardAdLoader();

    public static RewardAdLoader getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getPlacement() {
        return "reward";
    }
}
