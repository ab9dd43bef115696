package app.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.dialog.BaseDialog;

import app.config2.PurchaseSyncManager;

import app.resource.StringDecoder;

import app.prefs2.LocaleHelper;

import analytics.Analytics;

import ralrato.InviteConfig;

import com.zaldadex.stepcounter.common.helper.ActBroadCastReceiver;

import pedometer.stepcounter.calorieburner.pedometerforwalking.widgets.PauseRippleView;

import steptracker.healthandfitness.walkingtracker.pedometer.R;
import pedometer.stepcounter.calorieburner.pedometerforwalking.feedback.MyFeedbackActivity;
import ralrato.InviteHelper;
import steptracker.healthandfitness.walkingtracker.pedometer.invite.InviteManager;

public class InviteRewardDialog extends BaseDialog implements View.OnClickListener,
        ActBroadCastReceiver.Callback {

    private View closeButton;
    private TextView confirmButton;
    PauseRippleView rippleView;
    private AppCompatTextView titleView;
    private AppCompatTextView descView;

    /**
     * Helps to receive the broadcast
     **/
    ActBroadCastReceiver<InviteRewardDialog> receiver = null;

    // ========= RIPPLE ANIMATION =========
    AnimatorSet animatorSet = null;

    public InviteRewardDialog(Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invite_friends_reward, null);

        InviteConfig.INSTANCE.prefetch(context);

        bindViews(view);
        setupListeners(context);

        setContentView(view);
    }

    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.iv_cancel);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm_button);
        rippleView = (PauseRippleView) view.findViewById(R.id.v_paused_anim);
        titleView = (AppCompatTextView) view.findViewById(R.id.tv_title);
        descView = (AppCompatTextView) view.findViewById(R.id.tv_desc);
        view.findViewById(R.id.tv_dont_need_it).setOnClickListener(this);
        refreshText();
    }

    private void setupListeners(Context context) {
        Analytics.Companion.logEvent(context, StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                InviteConfig.INSTANCE.getLastLoadedKey());
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        confirmButton.post(new PulseStarter(this));
    }

    final void startRippleWhenReady() {
        startRippleAnimation();
    }

    final void stopAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }

        if (rippleView != null) {
            rippleView.setVisibility(View.GONE);
        }
    }

    final void setProgressFromAnimator(ValueAnimator animation) {
        if (rippleView == null) {
            return;
        }

        float value = (float) animation.getAnimatedValue();
        rippleView.setProgress(value);
    }

    private void refreshText() {
        if (confirmButton == null || titleView == null || descView == null) {
            return;
        }

        InviteConfig.INSTANCE.applyToViews(getContext(), titleView, descView, confirmButton);
    }

    @Override
    public void onReceive(Context context, String action, Intent intent) {
        if (StringDecoder.decode("",
                "").equals(action)) {
            refreshText();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        stopAnimation();
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        if (v.getId() == R.id.tv_confirm_button) {
            InviteHelper.Companion.getInstance().onConfirmClick();
            Analytics.Companion.logEvent(context, StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    InviteConfig.INSTANCE.getLastLoadedKey());
        } else if (v.getId() == R.id.tv_dont_need_it) {
            MyFeedbackActivity.launcher.start(context, StringDecoder.decode("", ""));
            Analytics.Companion.logEvent(context, StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    InviteConfig.INSTANCE.getLastLoadedKey());
        } else {
            Analytics.Companion.logEvent(context, StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    InviteConfig.INSTANCE.getLastLoadedKey());
        }
        InviteManager.INSTANCE.clearInviteAttempts(context);
        dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (receiver == null) {
            receiver = new ActBroadCastReceiver<>(this);
        }

        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(StringDecoder.decode("",
                "")));
        if (LocaleHelper.isEnglish(getContext())) {
            PurchaseSyncManager.refreshPurchases(getContext().getApplicationContext());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (receiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void startRippleAnimation() {
        if (getContext() == null || rippleView == null) {
            return;
        }

        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }

        int ht = confirmButton.getMeasuredHeight();
        int wd = confirmButton.getMeasuredWidth();
        rippleView.setButtonSize(wd, ht);

        rippleView.getLayoutParams().height = (int) (ht * 1.58F);
        rippleView.getLayoutParams().width = (int) (wd * 1.14F);
        rippleView.requestLayout();
        rippleView.setAlpha(0.3F);
        rippleView.setScaleX(1);
        rippleView.setScaleY(1);
        rippleView.setVisibility(View.VISIBLE);
        rippleView.setProgress(0);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rippleView, StringDecoder.decode("", ""), 0,
                0.3F, 0);
        objectAnimator.setDuration(1150L);

        ValueAnimator progressAnim = ValueAnimator.ofFloat(0, 100.0F);
        progressAnim.setDuration(1150L);
        progressAnim.addUpdateListener(new ProgressUpdateListener(this));

        animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(800L);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new LoopAnimatorListener(this));
        animatorSet.playTogether(objectAnimator, progressAnim);
        animatorSet.start();
    }
}
