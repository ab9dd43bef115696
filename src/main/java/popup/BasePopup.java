package popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/** A dialog that shows its subclass's layout and lets the subclass bind its views. */
public abstract class BasePopup extends Dialog {

    public BasePopup(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }
}
