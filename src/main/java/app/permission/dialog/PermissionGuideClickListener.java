package app.permission.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class PermissionGuideClickListener implements View.OnClickListener {
    public final PermissionGuideDialog owner;
    public final Context context;
    public final AppCompatImageView iconView;

    public PermissionGuideClickListener(PermissionGuideDialog owner, Context context, AppCompatImageView iconView) {
        this.owner = owner;
        this.context = context;
        this.iconView = iconView;
    }

    @Override
    public final void onClick(View it) {
        PermissionGuideDialog.toggleFromClick(owner, context, iconView, it);
    }
}
