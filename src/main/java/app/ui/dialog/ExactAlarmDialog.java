package app.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import app.dialog.BaseDialog;
import font.FontProvider;
import app.util3.StyledTypefaceSpan;
import stats.AnalyticsLogger;

import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class ExactAlarmDialog extends BaseDialog
        implements View.OnClickListener {

    public static boolean confirmed = false;
    public boolean mainRefreshNeeded = false;
    private TextView confirmButton;
    private ImageView closeButton;
    private TextView promptText;

    public ExactAlarmDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_open_exactalarm, null);
        bindViews(view);
        disableCancelOnTouch();
        setContentView(view);

    }

    private void bindViews(View view) {
        confirmButton = view.findViewById(R.id.tv_confirm_button);
        closeButton = view.findViewById(R.id.iv_close);
        promptText = view.findViewById(R.id.tv_prompt);

        promptText.setText(buildPromptText(view.getContext()));

        closeButton.setOnClickListener(this);

        confirmButton.setOnClickListener(this);
    }

    // Bold parts of the prompt get the app font, accent color and a fixed size
    private CharSequence buildPromptText(Context context) {
        if (context == null) {
            return "";
        }
        String string = context.getString(R.string.exact_alarm_explanation);
        SpannableStringBuilder builder = new SpannableStringBuilder(HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_COMPACT));
        StyleSpan[] spans = builder.getSpans(0, builder.length(), StyleSpan.class);
        if (spans != null && spans.length > 0) {
            for (StyleSpan span : spans) {
                int spanStart = builder.getSpanStart(span);
                int spanEnd = builder.getSpanEnd(span);
                if (spanStart != -1 && spanEnd != -1) {
                    Typeface typeface = FontProvider.getInstance().getTypeface(context);
                    builder.setSpan(new StyledTypefaceSpan(typeface), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
                            R.color.color_blue_097ffb)), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.cm_sp_14)),
                            spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return builder;
    }

    private void disableCancelOnTouch() {
        setCanceledOnTouchOutside(false);
    }

    public static void show2(Context context) {
        new ExactAlarmDialog(context).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm_button) {
            confirmed = true;
            if (mainRefreshNeeded) {
                MainActivity.instance.setRefreshNeeded(true);
            }
            AnalyticsLogger.logConfirmed(getContext());
            dismiss();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }
}
