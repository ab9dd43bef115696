package callback;

/** Told which permission prompt the user answered (1 protect, 2 auto-start). */
public interface PermissionListener {
    void onPermissionResult(int result);
}
