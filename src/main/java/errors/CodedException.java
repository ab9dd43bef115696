package errors;

/** An exception that carries a numeric error code from the service that raised it. */
public class CodedException extends Exception {
    private final int errorCode;

    public CodedException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
