package app.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import analytics.Analytics;
import broadcast.BroadcastHelper;
import dialog.BaseFeedbackDialog;
import dialog.DialogListener;
import listener.OnViewClickListener;
import app.prefs2.PrefsHelper;
import app.resource.StringDecoder;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

import java.lang.ref.WeakReference;

public class EmotionalInquiryDialog extends BaseFeedbackDialog {


    private final boolean silent;
    private boolean answered = false;
    private WeakReference<Context> contextRef;

    public EmotionalInquiryDialog(Context context, DialogListener listener) {
        super(context, listener);
        this.silent = false;
        Analytics.companion.logEvent(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    public EmotionalInquiryDialog(Context context, DialogListener listener, boolean silent) {
        super(context, listener);
        this.silent = silent;
        Analytics.companion.logEvent(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (contextRef != null) {
            Context context = contextRef.get();
            if (context != null) {
                if (!silent) {
                    BroadcastHelper.getInstance(context)
                            .send(new Intent(StringDecoder.decode("", "")));
                }
            }
            if (!answered && listener != null) {
                listener.onCancel();
            }
        }
    }

    public boolean isEnabled() {
        return true;
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_dialog_emotionalinquiry;
    }

    @Override
    protected String getEventName() {
        return StringDecoder.decode("", "");
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void bindViews(View view) {
        final Context context = view.getContext();
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        int streak = PrefsHelper.getStreakDays(context);
        final String days = String.valueOf(streak);
        String streakStr = context.getString(R.string.emotional_inquiry_question1,
                context.getString(R.string.streak), "\n" + days);
        SpannableString SS = new SpannableString(streakStr);
        int pos = streakStr.indexOf(days);
        SS.setSpan(
                new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))),
                pos,
                pos + days.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(SS);

        ((TextView) view.findViewById(R.id.tv_description)).setText(
                context.getString(R.string.emotional_inquiry_question2, context.getString(R.string.app_name)));

        this.contextRef = new WeakReference<>(context);

        view.findViewById(R.id.tv_good).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                answered = true;
                EmotionalInquiryDialog.this.dismiss();
                Analytics.companion.logEvent(contextRef.get(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                if (listener != null) {
                    listener.onPositive();
                }
            }
        });
        view.findViewById(R.id.tv_bad).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                answered = true;
                EmotionalInquiryDialog.this.dismiss();
                if (contextRef.get() != null) {
                    Analytics.companion.logEvent(contextRef.get(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
                if (listener != null) {
                    listener.onNegative();
                }
            }
        });
    }
}
