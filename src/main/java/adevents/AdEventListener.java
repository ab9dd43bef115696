package adevents;

/** What a caller of an ad source hears back; each event is optional. */
public interface AdEventListener {
    default void onLoaded() {
    }

    default void onLoadFailed() {
    }

    default void onClosed() {
    }

    default void onShowResult(boolean shown) {
    }
}
