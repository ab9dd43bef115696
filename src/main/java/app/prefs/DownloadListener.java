package app.prefs;

public interface DownloadListener {
    void onStart();

    void onProgress(int percent);

    void onComplete();

    void onError(Exception ex);
}
