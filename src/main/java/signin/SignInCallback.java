package signin;

/** Outcome of a sign-in: success, or the reason it failed. */
public interface SignInCallback {
    void onResult(boolean success, String message);
}
