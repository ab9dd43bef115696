package callback;

/** Receives the permission manager's diagnostic lines. */
public interface LogListener {
    void logMessage(String message);
}
