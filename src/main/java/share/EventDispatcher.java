package share;

public final class EventDispatcher {
    public static void handleEvent(ShareListener listener, int delay) {

    }
}
