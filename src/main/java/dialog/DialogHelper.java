package dialog;

public final class DialogHelper {

    public static void bindListener(DialogListener listener) {
    }
}
