package actionmode;

@Deprecated
public interface ActionBarVisibilityListener {
    void onShow();
    void onHide();
}
