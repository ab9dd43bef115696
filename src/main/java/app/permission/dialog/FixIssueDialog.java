package app.permission.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.prefs2.LocaleHelper;
import app.resource.StringDecoder;

import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class FixIssueDialog extends PermissionTipDialog {

    private TextView contentView;

    public static FixIssueDialog newInstance(String source) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode("", ""), source);
        FixIssueDialog fixIssueDialog = new FixIssueDialog();
        fixIssueDialog.setArguments(bundle);
        return fixIssueDialog;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_fix_issue2;
    }

    @Override
    public void onStart() {
        super.onStart();
        analyticsScreen = StringDecoder.decode("", "");
        if (protectAppRow.getVisibility() == View.VISIBLE || autoStartRow.getVisibility() == View.VISIBLE) {
            contentView.setText(getContext().getString(2131886699) + StringDecoder.decode("", "") + getContext().getString(2131886698,
                    getContext().getString(R.string.app_name)));
        }
        if (protectAppRow.getVisibility() == View.VISIBLE){
            analyticsScreen += StringDecoder.decode("", "");
        }
        if (autoStartRow.getVisibility() == View.VISIBLE){
            analyticsScreen += StringDecoder.decode("", "");
        }
    }

    @Override
    protected int bindViews(Context context, View dialogView) {
        LocaleHelper.checkAndResetLanguage(context, MainActivity.currentLanguage);
        contentView = dialogView.findViewById(R.id.tv_fix_content);

        return 0;
    }


    public String getTitle() {
        Bundle args = getArguments();
        if (args == null) {
            return StringDecoder.decode("", "");
        }
        return args.getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }
}
