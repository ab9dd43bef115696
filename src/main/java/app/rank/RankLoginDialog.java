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

public class RankLoginDialog
    extends BaseDialog
    implements View.OnClickListener {


    private ImageView   rankImage;
    private ImageView   closeButton;
    private View   confirmButton;
    private ImageView[] photoViews = new ImageView[6];

    private String intentAction;
    private String subtitle;

    public RankLoginDialog(Context context, String intentAction, String subtitle) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.common_rank_login_fb, null);

        this.intentAction = intentAction;
        this.subtitle = subtitle;

        initViews(view);
        setListeners(context);
        setContentView(view);
    }

    private void initViews(View view) {
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        confirmButton = view.findViewById(R.id.v_confirm_button);

        photoViews[0] = (ImageView) view.findViewById(R.id.iv_photo1);
        photoViews[1] = (ImageView) view.findViewById(R.id.iv_photo2);
        photoViews[2] = (ImageView) view.findViewById(R.id.iv_photo3);
        photoViews[3] = (ImageView) view.findViewById(R.id.iv_photo4);
        photoViews[4] = (ImageView) view.findViewById(R.id.iv_photo5);
        photoViews[5] = (ImageView) view.findViewById(R.id.iv_photo6);

        rankImage = view.findViewById(R.id.iv_image_list);
          rankImage.setImageResource(R.drawable.ic_rank_join_ranking_us);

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
                Analytics.logEvent(context, AdPlacement.RANK_LOGIN_DIALOG, EventAction.LOGIN_CLOSE);
                break;
            case R.id.v_confirm_button:
                if (!TextUtils.isEmpty(intentAction)) {
                    Intent intent = new Intent(intentAction);
                    BroadcastHelper.getInstance(context).send(intent);
                    ErrorReporter.logEventWithParam(context, StringDecoder.decode("",""), StringDecoder.decode("",""), "");
                    Analytics.logEvent(context, AdPlacement.RANK_LOGIN_DIALOG, EventAction.LOGIN_CONFIRM);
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
