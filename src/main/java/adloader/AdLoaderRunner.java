package adloader;

/** Runs the showing of a loaded full-screen ad. */
public class AdLoaderRunner {
    public interface LoadCallback {
        void onResult(boolean load);
    }
}
