package dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.resource.StringDecoder;

import app.prefs2.FeedbackPrefs;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

import app.util3.ErrorReporter;

import listener.OnViewClickListener;

public class ScanFeedbackDialog extends BaseFeedbackDialog {

    private int feedbackResult = -1;

    public ScanFeedbackDialog(Context context, DialogListener listener) {
        super(context, listener);
        ErrorReporter.logEventWithParam(context, StringDecoder.decode("", ""), "", "");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Context context = getContext();
        if (context != null) {
            if (feedbackResult != 1) {
                FeedbackPrefs.setFeedbackFlag(context, true);
            }
            feedbackResult = -1;
        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_dialog_scan_feedback;
    }

    @Override
    protected String getEventName() {
        return StringDecoder.decode("", "");
    }

    @Override
    protected void bindViews(final View view) {
        final Context context = view.getContext();

        TextView descriptionView = view.findViewById(R.id.tv_description);
        descriptionView.setText(context.getString(2131886178, context.getString(R.string.app_name)));

        View good = view.findViewById(R.id.tv_good);
        good.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                feedbackResult = 1;
                dismiss();
                ErrorReporter.logEventWithParam(context, StringDecoder.decode("", ""), "", "");
                if (listener != null) {
                    listener.onPositive();
                }
            }
        });

        View bad = view.findViewById(R.id.tv_bad);
        bad.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                feedbackResult = 0;
                dismiss();
                ErrorReporter.logEventWithParam(context, StringDecoder.decode("", ""), "", "");
                if (listener != null) {
                    listener.onNegative();
                }
            }
        });
    }
}
