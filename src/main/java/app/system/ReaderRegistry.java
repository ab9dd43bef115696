package app.system;

public class ReaderRegistry {

    private static ReaderRegistry instance;

    public interface Callback {

    }

    Callback callback;

    private ReaderRegistry() {

    }

    public static ReaderRegistry getInstance() {
        synchronized (ReaderRegistry.class) {
            if (instance == null)
                instance = new ReaderRegistry();
            return instance;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
