package app.permission.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The fix dialog opened from a guide, with the message its caller gives. */
public class GuideDialog extends PermissionTipDialog {
    private String message;

    public void setMessage(String message, boolean unused) {
        this.message = message;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_fix_issue2;
    }

    @Override
    protected int bindViews(Context context, View view) {
        TextView contentView = view.findViewById(R.id.tv_fix_content);
        if (!TextUtils.isEmpty(message)) contentView.setText(message);
        return 0;
    }
}
