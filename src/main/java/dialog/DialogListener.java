package dialog;

public interface DialogListener {
    void onPositive();
    void onNegative();
    void onCancel();
    void onDismiss();
}
