package signin;

/** Something that signs the user in and reports the outcome to a callback. */
public interface SignInProvider {
    void startSignIn(SignInCallback callback);
}
