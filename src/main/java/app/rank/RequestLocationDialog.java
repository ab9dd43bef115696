package app.rank;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import analytics.AdPlacement;
import analytics.Analytics;
import analytics.EventAction;
import broadcast.BroadcastHelper;
import app.dialog.BaseDialog;
import app.resource.StringDecoder;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

import app.util3.ErrorReporter;

public class RequestLocationDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeButton;
    private View      confirmButton;

    private String intentAction;

    public RequestLocationDialog(Context context, String intentAction) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rank_request_location, null);

        this.intentAction = intentAction;

        initViews(view);
        setListeners(context);
        setContentView(view);
    }

    private void initViews(View view) {
        closeButton = view.findViewById(R.id.iv_close);
        confirmButton = view.findViewById(R.id.v_confirm_button);

        closeButton.setVisibility(View.VISIBLE);
    }
    private String getScreenName() {
        return StringDecoder.decode("","");
    }
    private void setListeners(Context context) {
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        switch (v.getId()) {
            case R.id.iv_close:
                ErrorReporter.logEventWithParam(context, StringDecoder.decode("",""), StringDecoder.decode("",""), "");
                Analytics.logEvent(context, AdPlacement.RANK_LOCATION_DIALOG, EventAction.LOCATION_CLOSE);
                break;
            case R.id.v_confirm_button:
                if (!TextUtils.isEmpty(intentAction)) {
                    Intent intent = new Intent(intentAction);
                    BroadcastHelper.getInstance(context).send(intent);
                    ErrorReporter.logEventWithParam(context, StringDecoder.decode("",""), StringDecoder.decode("",""), "");
                    Analytics.logEvent(context, AdPlacement.RANK_LOCATION_DIALOG, EventAction.LOCATION_CONFIRM);
                }
                break;
        }
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        ErrorReporter.logMessageSafe(getContext(), getScreenName());
    }
}
