package app.listener;

public interface AdCallback {
    void onOpen();
    void onClose();
    void onError(String description, String message, String adUnitId);
    void onException(Throwable throwable);
    void onProgress(int progress);
    void onStatus(int status);
}
