package app.permission.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.prefs2.LocaleHelper;
import app.prefs2.PrefsHelper;

import app.resource.StringDecoder;

import analytics.Analytics;

import toast.ToastHelper;

import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class PermissionGuideDialog extends PermissionTipDialog {
    boolean checked = false;

    public static void toggleFromClick(PermissionGuideDialog dialog, Context context, AppCompatImageView imageView, View view) {
        dialog.toggleChecked(context, imageView, view);
    }

    private void toggleChecked(Context context, AppCompatImageView imageView , View view) {
        this.checked = !this.checked;
        PrefsHelper.setBooleanPref(context, StringDecoder.decode("", ""), this.checked);
        imageView.setImageResource(this.checked ? R.drawable.vector_ic_check : R.drawable.vector_ic_uncheck);
        ToastHelper.showIconToast(context, this.checked? context.getString(2131886902) : context.getString(2131886768), R.drawable.ic_permission_lightbulb, true);
        ToastHelper.getSwitchHelper(context).setSwitchState(getContext(), !checked, false, true);
        Analytics.companion.logEvent(context, StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                this.checked ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_main_permission_guide;
    }

    @Override
    protected int bindViews(Context context, View dialogView) {
        LocaleHelper.checkAndResetLanguage(context, MainActivity.currentLanguage);
        View checkLayout = dialogView.findViewById(R.id.cl_check);
        AppCompatImageView checkView = dialogView.findViewById(R.id.iv_check_icon);
        AppCompatTextView appCompatTextView = (AppCompatTextView) dialogView.findViewById(R.id.tv_sub_title);
        String appName = getString(R.string.app_name);
        appCompatTextView.setText(getString(2131886706, appName));
        checked = PrefsHelper.getBooleanSafe(context, StringDecoder.decode("", ""), false);
        checkView.setImageResource(checked ? R.drawable.vector_ic_check : R.drawable.vector_ic_uncheck);
        checkLayout.setOnClickListener(new PermissionGuideClickListener(this, context ,checkView));
        return 0;
    }
}
