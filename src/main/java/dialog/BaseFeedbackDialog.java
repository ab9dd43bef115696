package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.dialog.BaseDialog;
import app.util3.ErrorReporter;

public abstract class BaseFeedbackDialog extends BaseDialog {

    protected final DialogListener listener;

    protected abstract int layoutResId();
    protected abstract String getEventName();

    public BaseFeedbackDialog(Context context, DialogListener listener) {
        super(context);
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(layoutResId(), null);
        bindViews(view);
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        ErrorReporter.logMessageSafe(getContext(), getEventName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    protected abstract void bindViews(View view);
}
