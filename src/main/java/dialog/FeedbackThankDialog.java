package dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import broadcast.BroadcastHelper;
import app.resource.StringDecoder;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class FeedbackThankDialog extends BaseFeedbackDialog {

    private TextView titleView;
    private TextView descriptionView;
    public static int expectedRating = 1;

    public FeedbackThankDialog(Context context, DialogListener listener) {
        super(context, listener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (getContext() != null) {
            BroadcastHelper.getInstance(getContext()).sendBroadcast(new Intent(StringDecoder
                    .decode("CXQ_cERyC2MeZRguDGUXbAxoUG4AZiF0VmU_c1Z3E2wRaTRnRHILYx5lGC4UZRJvFWVFZRYuCUNsSQNOJ0w9QztMBUJiTytENkE5VDtDOk8rRW5BJ1QBVn1fCkU9RDBBOUsFVHhBJEtT",
                            "8LxrHQ5F")));
        }
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_dialog_feedback_thank;
    }

    @Override
    public String getEventName() {
        return StringDecoder.decode("", "");
    }

    @Override
    protected void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        descriptionView = view.findViewById(R.id.tv_description);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onPositive();
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void showRatingMessage(int rating) {
        if (descriptionView != null && titleView != null) {
            Context context = descriptionView.getContext();
            if (expectedRating == rating){
                titleView.setText(context.getString(2131886969,context.getString(R.string.app_name))+"\n"+context.getString(2131886731));
                descriptionView.setVisibility(View.GONE);
            }else {
                titleView.setText(context.getString(2131886975));
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(context.getString(2131886974));
            }
        }
    }
}
