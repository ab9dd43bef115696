package steps.source;

/** The exit ad of the app's screens. */
public class ExitAdLoader extends SlotAdLoader {
    private static final ExitAdLoader INSTANCE = new ExitAdLoader();

    public static ExitAdLoader getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getPlacement() {
        return "exit";
    }
}
