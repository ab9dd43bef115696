package app.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.accuracy.dialog.AccuracyDialog;
import app.dialog.BaseDialogFragment;
import app.prefs2.CounterRecovery;
import app.prefs2.PrefsHelper;
import app.prefs2.RecentActivityStore;
import app.prefs2.TipTextStyler;

import broadcast.BroadcastHelper;

import toast.ToastHelper;

import analytics.Analytics;
import analytics.SessionTracker;

import app.resource.StringDecoder;

import app.device.NetworkUtils;
import net.calnovan.PermissionManager;

import stats.StatsUtils;

import ui.OnViewClickListener;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

import java.util.List;
import java.util.Map;

public abstract class BasePermissionDialog extends BaseDialogFragment {
    private CountdownTimer timer;
    private String source = "";
    private boolean skipTracking = true;
    private boolean initialized = true;
    private boolean pendingPermission = false;
    protected boolean tipShown = false;
    private boolean permissionRequested = false;
    protected TextView confirmButton = null;
    public LinearLayoutCompat tipLayout;
    public TextView tipText;
    protected StepStateHolder stateStore;
    protected PermissionState state;
    private Handler handler;
    private boolean postponeState = false;
    boolean finished = false;
    protected long slideDuration = 833L;
    protected long fadeDuration = 100L;
    protected long totalDelay = slideDuration + fadeDuration;

    public static void applyStateNow(BasePermissionDialog dialog) {
        dialog.applyState();
    }

    public static void notifyPermissionGranted(BasePermissionDialog dialog) {
        dialog.onPermissionGranted();
    }

    public static void onConfirmChanged(BasePermissionDialog dialog, Boolean changed) {
        dialog.clickConfirmIf(changed);
    }

    protected abstract void initContent(Context ctx, View view);

    private String getEventValue() {
        return StringDecoder.decode("", "");
    }

    private String getSource() {
        return this.source;
    }


    private Window getDialogWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            return dialog.getWindow();
        }
        return null;
    }

    private void clickConfirmIf(Boolean changed) {
        if (changed && confirmButton != null) {
            skipTracking = false;
            confirmButton.performClick();
        }
    }

    private void applyState() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        PermissionState.StateItem pending = state.getPendingItem();
        if (pending == null) {
            PermissionState.StateItem stateItem = state.findItem(StringDecoder.decode("", ""));
            if (stateItem != null && stateItem.available) {
                pending = stateItem;
            }
        }
        boolean updated = false;
        if (pending != null && !pending.started) {
            if (pending.available) {
                if (StatsUtils.isAvailable(context)) {
                    pending.started = true;
                    BroadcastHelper.getManager(context).send(new Intent(StringDecoder.decode("",
                            "")));
                    CounterRecovery.recover(context);
                } else {
                    if (state.getPendingItem() != null) {
                        pending.failed = true;
                    }
                }
                state.setStatus(null, PermissionState.STATE_ACTIVE);
                updated = true;
            } else {
                Boolean firstValue = (Boolean) StepCounterManager.getInstance(getContext()).getFirstLiveData().getValue();
                Integer intValue = (Integer) StepCounterManager.getInstance(getContext()).getIntLiveData().getValue();
                boolean allow = firstValue == null || !firstValue.booleanValue() || intValue != null;
                // The blocking value of the first flag depends on the subscription state
                if (StepCounterManager.getInstance(getContext()).isSubscribed() ? (firstValue == null || firstValue.booleanValue() || intValue != null) : allow) {
                    pending.started = true;
                    state.setStatus(null, PermissionState.STATE_ACTIVE);
                    updated = true;
                }
            }
        }
        if (updated) {
            stateStore.save(state);
        }
    }

    private void handleAction(Context context, PermissionState.StateItem item) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        this.permissionRequested = true;
        String stateType = item.type;
        switch (stateType.hashCode()) {
            case -816011090:
                if (stateType.equals(StringDecoder.decode("", ""))) {
                    StepCounterManager.getInstance(getContext()).bindActivity(activity);
                    item.done = true;
                    break;
                }
                break;
            case 65910640:
                if (stateType.equals(StringDecoder.decode("", ""))) {
                    if (StepCounterManager.getInstance(activity).isSubscribed() && !NetworkUtils.isNetworkConnected(activity)) {
                        ToastHelper.showToast(activity,activity.getString(2131886271) , -1);
                        return;
                    }
                    StepCounterManager.getInstance(getContext()).unbindActivity(activity);
                    item.done = true;
                    break;
                }
                break;
            default:
                break;
        }
        ToastHelper.dismissToast();
    }

    private void onPermissionGranted() {
        dismissDialog();
        Context context = getContext();

        if (context == null && confirmButton != null) {
            context = confirmButton.getContext();
        }

        if (context != null) {
            if (StepCounterManager.getInstance(context).isSubscribed()) {
                return;
            }
            ToastHelper.showToast(context, context.getString(2131886695), R.drawable.ic_toast_success);
        }
    }


    private void refreshBadgeState() {
        CountdownTimer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        PermissionState state = this.state;
        boolean isBad = false;

        if (state != null && state.getStage() == 1 && getContext() != null) {
            PermissionState.StateItem activityItem = state.findItem(StringDecoder.decode("", ""));
            PermissionState.StateItem sensorItem = state.findItem(StringDecoder.decode("", ""));

            if (activityItem == null || !activityItem.available) {
                if (sensorItem == null || !sensorItem.available) {
                } else {
                    if (PermissionManager.getInstance().isBatteryOptimizationIgnored(getContext())) {
                        isBad = true;
                    }
                }
            } else {
                if (PermissionManager.getInstance().isBatteryOptimizationIgnored(getContext())) {
                    isBad = true;
                }
            }
        }
        AccuracyDialog.instance.show(getActivity(), isBad, false);
    }

    @Override
    public void initView(View view, Context context) {
        Context context2 = view.getContext();
        if (context2 != null) {
            Analytics.companion.logEvent(context2, StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), getEventValue());
        }
        this.timer = new CountdownTimer(this);
        this.timer.start();
        this.handler = new Handler();
        this.confirmButton = (TextView) view.findViewById(R.id.tv_confirm_button);
        this.tipLayout = (LinearLayoutCompat) view.findViewById(R.id.ll_permission_tip);
        this.tipText = (TextView) view.findViewById(R.id.tv_permission_tip);

        initContent(context2, view);

        setCancelable(true);

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialog2, int keyCode, KeyEvent event) {
                    if (keyCode != 4 || event.getAction() != 1) {
                        return false;
                    }
                    onConfirmClicked(null);
                    Analytics.companion.logEvent(getContext(), StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""), getEventValue());
                    dismissDialog();
                    return true;
                }
            });
        }

        View cstlContent = view.findViewById(R.id.cstl_dialog_content);
        cstlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consumes taps on the content so they do not reach the views behind it
            }
        });

        if (this.tipLayout != null) {
            this.tipText.setText(RecentActivityStore.INSTANCE.underlineText(getString(2131886690)));
            this.tipLayout.setVisibility(View.VISIBLE);
            this.tipLayout.setOnClickListener(new OnViewClickListener() {
                @Override
                public final void onViewClick(View v) {
                    Analytics.companion.logEvent(getContext(), StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""), getEventValue());
                    refreshBadgeState();
                }
            });
            TipTextStyler.style(this.tipText);
        }
    }

    public void showDialog(FragmentActivity activity) {
        super.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            this.postponeState = true;
            Window window = getDialogWindow();
            if (window != null && getContext() != null) {
                window.setWindowAnimations(R.style.IOSDialogAnimation);
                View decorView = window.getDecorView();
                if (decorView != null) {
                    View bottomSheet = decorView.findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
                        params.height = -1;
                        bottomSheet.setLayoutParams(params);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initialized = true;
        this.stateStore = StepStateHolder.getInstance();
        this.state = (PermissionState) this.stateStore.getValue();

        if (this.state == null || this.state.getStage() == 0) {
            dismiss();
            return;
        }

        this.stateStore.observe(getViewLifecycleOwner(), new Observer<PermissionState>() {
            @Override
            public void onChanged(PermissionState state) {
                onStateChanged(state);
            }
        });

        AccuracyDialog accuracy = AccuracyDialog.instance;
        accuracy.getLiveData().observe(getViewLifecycleOwner(), new ConfirmObserver(this));

        if (StepCounterManager.getInstance(getContext()).getIntLiveData().getValue() == null) {
            this.initialized = false;
        }

        StepCounterManager.getInstance(getContext()).getIntLiveData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                if (initialized) {
                    initialized = false;
                }
            }
        });

        this.finished = this.state.isComplete();
    }


    protected void bindTipClick(PermissionState.StateItem item, View view) {
        if (item == null) {
            view.setVisibility(View.GONE);
        } else {
            if (!item.available && this.tipLayout != null) {
                this.tipLayout.setVisibility(View.VISIBLE);
            }

            view.setOnClickListener(new OnViewClickListener() {
                @Override
                public final void onViewClick(View v) {
                    pendingPermission = true;
                    state.setStatus(item, PermissionState.STATE_REQUESTED);
                    stateStore.persist(state);

                    if (skipTracking) {
                        Analytics.companion.logEvent(getContext(), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), getEventValue());
                    }
                    skipTracking = true;
                }
            });
        }
    }

    public void onStateChanged(PermissionState state) {
        Context context = getContext();
        PermissionState.StateItem item = state.findItem(StringDecoder.decode("", ""));
        if (!tipShown) {
            tipShown = true;
            bindTipClick(item, confirmButton);
        }
        maybeConfirm(item, confirmButton);
        PermissionState.StateItem pending = state.getPendingItem();
        if (pending != null && state.hasStatus(PermissionState.STATE_REQUESTED, true)) {
            handleAction(context, pending);
        }
        if (pending == null) {
            if (state.isComplete() && !state.textShown) {
                state.textShown = true;
                confirmButton.setText(2131886307);
                if (!finished) {
                    confirmButton.postDelayed(new ShowSuccessRunnable(this), totalDelay);
                }
            } else if (!state.isComplete()) {
                List<PermissionState.StateItem> items = state.items;
                if (items != null && items.size() != 0 && state.getStage() != 1 && state.hasPendingItems()) {
                    confirmButton.setText(2131886207);
                }
            }
        }
    }

    public boolean isDialogShowing() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    protected void maybeConfirm(PermissionState.StateItem item, View view) {
        if (item == null) {
            return;
        }
        if (item.started && state.getPendingItem() == null) {
            onConfirmClicked(view);
        }
    }

    protected void trackPermissionState() {
        if (getContext() == null) {
            return;
        }
        String source = getSource();
        if (TextUtils.isEmpty(source)) {
            return;
        }

        if (state.hasPendingItems()) {
            return;
        }
        if (!this.permissionRequested) {
            Analytics.companion.logEvent(getContext(), StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), getEventValue());
        } else {
            Analytics.companion.logEvent(getContext(), StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), getEventValue());
        }
    }

    protected void trackDismissal() {
        if (getContext() == null) {
            return;
        }
        if (StepCounterManager.isIgnoringBatteryOptimizations(getContext())) {
            Analytics.companion.logEvent(getContext(), StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), getEventValue());
        } else {
            Analytics.companion.logEvent(getContext(), StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), getEventValue());
        }
        PrefsHelper.getOrSetInt(getContext(), StringDecoder.decode("", ""), 1, 0);
        PrefsHelper.getOrSetInt(getContext(), StringDecoder.decode("", ""), 1, 0);
        ToastHelper.getSwitchHelper(getContext()).updateSwitch(getContext(), false, true);
        PermissionState permissionState = this.state;
        if (permissionState != null && permissionState.getStage() == 1 && getContext() != null) {
            PermissionState.StateItem activityItem = state.findItem(StringDecoder.decode("", ""));
            PermissionState.StateItem sensorItem = state.findItem(StringDecoder.decode("", ""));
            boolean shouldRequest = false;

            if ((activityItem == null || !activityItem.available) && (sensorItem == null || !sensorItem.available)) {
                shouldRequest = false;
            } else {
                if (PermissionManager.getInstance().isBatteryOptimizationIgnored(getContext())) {
                    shouldRequest = true;
                }
            }
            if (shouldRequest) {
                StepCounterManager.getInstance(getContext()).requestStepService(getContext());
            }
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            CountdownTimer timer = this.timer;
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (this.postponeState) {
            this.handler.postDelayed(new ApplyStateRunnable(this), 600);
        } else {
            applyState();
        }
        this.postponeState = false;
        if (this.pendingPermission && !StatsUtils.isAvailable(getContext())) {
            showPendingTip();
        }
        this.pendingPermission = false;
    }

    public void onConfirmClicked(View view) {
        if (view == null) {
            return;
        }
        if (view.getId() == R.id.tv_confirm_button && this.state.textShown) {
            dismissDialog();
        }
    }

    protected void dismissDialog() {
        dismiss();
        StepStateHolder.clearInstance();
    }

    protected void showPendingTip() {
        if (this.timer != null) {
            SessionTracker.instance.start(getContext(), 100L);
            this.timer.setActive(false);
            Analytics.companion.logEvent(getContext(), StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        }
    }

    public void setSourceFromParams(Map<String, String> params) {
        if (params != null && params.containsKey(StringDecoder.decode("", ""))) {
            this.source = params.get(StringDecoder.decode("", ""));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Context context = getContext();
        if (state != null && state.isComplete()) {
            trackDismissal();
        } else if (state != null) {
            trackPermissionState();
        }

        if (context != null) {
            BroadcastHelper.getManager(context).send(new Intent(StringDecoder.decode("",
                    "")));

            if (state != null && state.isRetryable() && !TextUtils.isEmpty(getSource())) {
                Analytics.companion.logEvent(getContext(), StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), getEventValue());
            }
        }

        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        StepCounterManager.clearFirstFlags();
    }

}
