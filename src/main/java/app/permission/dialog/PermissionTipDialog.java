package app.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.resource.StringDecoder;

import java.util.List;
import java.util.Map;

import app.device.NetworkUtils;
import net.calnovan.PermissionManager;
import gk.MessageHelper;
import app.accuracy.dialog.AccuracyController;
import analytics.Analytics;
import j7.PedometerHelper;
import app.permission.dialog.PermissionState.PermissionRecord;
import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp;
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.DebugAddStepActivity;
import app.prefs2.CounterRecovery;
import app.prefs2.PrefsHelper;
import app.prefs2.RecentActivityStore;
import app.prefs2.TextStyleHelper;
import broadcast.BroadcastHelper;
import steptracker.healthandfitness.walkingtracker.pedometer.R;
import listener.OnViewClickListener;
import theme.ThemeUtils;
import app.util3.ErrorReporter;

public abstract class PermissionTipDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    private BottomSheetBehavior bottomSheetBehavior = null;
    private boolean wasInitiallyDone = false;
    private boolean returnedFromSettings = false;
    private Handler handler;
    private boolean autoClickEnabled = true;
    private boolean skipFirstObserve = true;

    protected static String analyticsScreen = "";

    protected boolean rowsInitialized = false;

    private String resolveTag() {
        String tag = customTag;
        if (this instanceof FixIssueDialog) {
            tag = ((FixIssueDialog) this).getTitle();
        } else if (this instanceof PermissionGuideDialog) {
            tag = StringDecoder.decode("", "");
        }
        return tag;
    }

    public static String getTypeCodeFirst() {
        if (StepCounterManager.dailyPromptShown) {
            return StringDecoder.decode("", "");
        } else if (StepCounterManager.dailyPromptSkipped) {
            return StringDecoder.decode("", "");
        } else {
            return StringDecoder.decode("", "");
        }
    }

    public static String getTypeCodeSecond() {
        if (StepCounterManager.forcedFlagOne) {
            return StringDecoder.decode("", "");
        } else if (StepCounterManager.forcedFlagTwo) {
            return StringDecoder.decode("", "");
        } else {
            return StringDecoder.decode("", "");
        }
    }

    boolean hasAttemptedDialog = false;

    private static String lastClickTag = "";
    protected boolean autoClickPending = false;
    protected boolean protectAppClicked = false;
    protected boolean autoStartClicked = false;
    protected boolean isFirstClick = true;
    private String clickLabel = "";

    public TableRow protectAppRow;
    public TableRow autoStartRow;
    public ImageView protectAppIcon;
    public ImageView autoStartIcon;
    public ImageView protectAppCheck;
    public ImageView autoStartCheck;
    public TextView protectAppText;
    public TextView autoStartText;
    public LinearLayoutCompat permissionTipLayout;
    public TextView permissionTipText;
    protected ImageView iconView;


    protected StepStateHolder viewModel;
    protected PermissionState permissionState;

    public void showDialog(FragmentActivity manager) {
        super.show(manager.getSupportFragmentManager(), null);
    }

    protected long delayShort = 100;
    protected long delayLong = 833;
    protected long delayTotal = delayShort + delayLong;

    private Window getDialogWindow() {
        Dialog dialog = getDialog();
        return dialog != null ? dialog.getWindow() : null;
    }

    private void refreshPermissionNotice() {
        boolean showNotice = false;
        if (permissionState != null && permissionState.getMode() == 1) {
            if (getContext() != null) {
                PermissionRecord protectRecord = permissionState.findRecord(StringDecoder.decode("", ""));
                PermissionRecord autoStartRecord = permissionState.findRecord(StringDecoder.decode("", ""));
                boolean selected =
                        (protectRecord != null && protectRecord.checkable) || (autoStartRecord != null && autoStartRecord.checkable);
                if (selected && PermissionManager.getInstance().isBatteryOptimizationIgnored(getContext())) {
                    showNotice = true;
                }
            }
        }
        AccuracyController.controller.updateAccuracy(getActivity(), showNotice, this instanceof FixIssueDialog);
    }

    protected abstract int getLayoutRes();

    protected abstract int bindViews(Context context, View view);

    protected void dismissDialog() {
        dismiss();
        StepStateHolder.clearInstance();
    }


    private String eventSource = StringDecoder.decode("", "");
    private String customTag = "";
    private boolean hasExtraTracking = false;

    protected TextView confirmButton = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {

        final Context context = inflater.getContext();
        hasExtraTracking = StepCounterManager.getInstance(context).isSupportedManufacturer(context);

        // --- Tracking ---
        String tag = resolveTag();
        if (!TextUtils.isEmpty(tag) && getContext() != null) {
            Analytics.instance.logEventWithParam(getContext(), StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), tag);
            if (hasExtraTracking && this instanceof GuideDialog) {
                Analytics.instance.logEventWithParam(getContext(), StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), eventSource);
            }
        }

        handler = new Handler();
        final View rootView = inflater.inflate(getLayoutRes(), null);

        // --- View Initialization ---
        confirmButton = rootView.findViewById(R.id.tv_confirm_button);
        confirmButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                onViewClicked(v);
            }
        });

        rootView.findViewById(R.id.tv_cancel_button).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                onViewClicked(v);
                dismissDialog();
            }
        });


        protectAppRow = rootView.findViewById(R.id.tr_row_1);
        protectAppIcon = protectAppRow.findViewById(R.id.iv_protect_app);
        protectAppCheck = protectAppRow.findViewById(R.id.iv_protect_app_check);
        protectAppText = protectAppRow.findViewById(R.id.tv_protect_app);

        autoStartRow = rootView.findViewById(R.id.tr_row_2);
        autoStartIcon = autoStartRow.findViewById(R.id.iv_auto_start);
        autoStartCheck = autoStartRow.findViewById(R.id.iv_auto_start_check);
        autoStartText = autoStartRow.findViewById(R.id.tv_auto_start);


        permissionTipLayout = rootView.findViewById(R.id.ll_permission_tip);

        iconView = rootView.findViewById(R.id.iv_icon);
        permissionTipText = rootView.findViewById(R.id.tv_permission_tip);

        bindViews(context, rootView);

        setCancelable(true);

        // --- Dialog-Specific Logic ---
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (hasExtraTracking && PermissionTipDialog.this instanceof GuideDialog) {
                            Analytics.instance.logEventWithParam(PermissionTipDialog.this.getContext(), StringDecoder.decode("", ""),
                                    StringDecoder.decode("", ""), eventSource);
                        }
                        dismissDialog();
                        return true;
                    }
                    return false;
                }
            });
        }

        // --- Permission Tip View Setup ---
        if (permissionTipLayout != null) {
            permissionTipText.setText(RecentActivityStore.INSTANCE.underlineText(getString(2131886690)));
            permissionTipLayout.setVisibility(View.VISIBLE);
            permissionTipLayout.setOnClickListener(new OnViewClickListener() {

                @Override
                public void onViewClick(View v) {
                    refreshPermissionNotice();
                    if (PermissionTipDialog.this.getContext() != null && hasExtraTracking && PermissionTipDialog.this instanceof GuideDialog) {
                        Analytics.instance.logEventWithParam(PermissionTipDialog.this.getContext(), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), eventSource);
                    }

                }
            });
            TextStyleHelper.applyTextStyle(permissionTipText);
        }

        return rootView;
    }

    protected void finishSetup() {
        if (getContext() == null) return;
        String tag = resolveTag();
        if (!TextUtils.isEmpty(tag)) {
            Analytics.instance.logEventWithParam(getContext(), StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), tag);
        }
        if (hasExtraTracking && this instanceof GuideDialog) {
            if (StepCounterManager.isIgnoringBatteryOptimizations(getContext())) {
                Analytics.instance.logEventWithParam(getContext(), StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), eventSource);
            } else {
                Analytics.instance.logEventWithParam(getContext(), StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), eventSource);
            }
        }
        PrefsHelper.getOrSetInt(
                getContext(),
                StringDecoder.decode("", ""),
                1,
                0
        );
        PrefsHelper.getOrSetInt(
                getContext(),
                StringDecoder.decode("", ""),
                1,
                0
        );
        MessageHelper.getController(getContext()).refresh(getContext(), false, true);
        boolean batteryIgnored = false;
        if (permissionState != null && permissionState.getMode() == 1) {
            if (getContext() != null) {
                PermissionRecord protectRecord = permissionState.findRecord(StringDecoder.decode("", ""));
                PermissionRecord autoStartRecord = permissionState.findRecord(StringDecoder.decode("", ""));
                boolean selected =
                        (protectRecord != null && protectRecord.checkable) ||
                                (autoStartRecord != null && autoStartRecord.checkable);
                if (selected && PermissionManager.getInstance().isBatteryOptimizationIgnored(getContext())) {
                    batteryIgnored = true;
                }
            }
        }
        if (batteryIgnored) {
            StepCounterManager.getInstance(getContext()).requestStepService(getContext());
        }
    }


    // Keeps the sheet expanded when the user starts dragging it
    private final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING && bottomSheetBehavior != null) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    };


    @Override
    public void onStart() {
        try {
            super.onStart();
            returnedFromSettings = true;
            Window window = getDialogWindow();
            if (window != null) {
                window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.color.no_color));

                View view = getView();
                if (view == null) return;
                View parent = (View) view.getParent();
                if (parent == null) return;

                ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
                if (!(parentParams instanceof CoordinatorLayout.LayoutParams)) return;
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) parentParams).getBehavior();
                if (behavior == null) return;
                if (behavior instanceof BottomSheetBehavior) {
                    bottomSheetBehavior = (BottomSheetBehavior) behavior;
                    bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    bottomSheetBehavior.setHideable(false);
                    bottomSheetBehavior.setDraggable(false);
                    parent.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Window window = getDialogWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = android.R.style.Animation_Dialog;
        }
        StringBuilder log = new StringBuilder();
        log.append(StringDecoder.decode("", ""));
        if (clickLabel.length() > 0) {
            log.append(StringDecoder.decode("", ""));
            log.append(clickLabel);
        }
        if (protectAppRow.getVisibility() == View.VISIBLE && protectAppClicked) {
            log.append(StringDecoder.decode("", ""));
        }
        if (autoStartRow.getVisibility() == View.VISIBLE && autoStartClicked) {
            log.append(StringDecoder.decode("", ""));
        }
        ErrorReporter.logEventCount(this.getContext(), StringDecoder.decode("", ""),
                analyticsScreen, log.toString(), null);
    }

    protected void animateProtectAppCheck() {
        protectAppClicked = true;
        protectAppRow.postDelayed(new Runnable() {
            @Override
            public void run() {
                showProtectCheck();
            }
        }, delayShort);
    }

    protected void animateAutoStartCheck() {
        autoStartClicked = true;
        autoStartRow.postDelayed(new Runnable() {
            @Override
            public void run() {
                playCheckAnimation(autoStartCheck);
            }
        }, delayShort);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        skipFirstObserve = true;

        viewModel = StepStateHolder.getInstance();
        permissionState = viewModel.getValue();
        if (permissionState == null || permissionState.getMode() == 0) {
            dismiss();
            return;
        }
        viewModel.observe(this.getViewLifecycleOwner(), new Observer<PermissionState>() {
            @Override
            public void onChanged(PermissionState permissionState) {
                onStateChanged(permissionState);
            }
        });
        AccuracyController.controller.getResultLiveData().observe(this.getViewLifecycleOwner(), new BaseResultObserver(this));
        Integer lastResult = StepCounterManager.getInstance(getContext()).getIntLiveData().getValue();
        if (lastResult == null) {
            skipFirstObserve = false;
        }

        StepCounterManager.getInstance(getContext()).getIntLiveData().observe(this.getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer result) {
                if (skipFirstObserve) {
                    skipFirstObserve = false;
                    return;
                }
                if (result != null && result > 0) {
                    if (PermissionTipDialog.getTypeCodeSecond().equals(StringDecoder.decode("", ""))) {
                        Analytics.instance.logEvent(getContext(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    } else {
                        Analytics.instance.logEvent(getContext(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                }
            }
        });
        hasAttemptedDialog = permissionState.isFinished();

    }

    private void onConfirmSuccess() {
        dismissDialog();
        Context context = getContext();
        if (context == null && confirmButton != null) {
            context = confirmButton.getContext();
        }
        if (context != null) {
            if (StepCounterManager.getInstance(context).isSubscribed()) {
                return;
            }
            MessageHelper.showMessage(
                    context,
                    context.getString(2131886695),
                    R.drawable.ic_toast_success
            );
        }
    }


    void playCheckAnimation(ImageView iv) {
        if (iv instanceof LottieAnimationView) {
            LottieAnimationView lv = (LottieAnimationView) iv;
            if (lv.getComposition() == null) {
                lv.setAnimation(R.raw.animated_check);
                lv.playAnimation();
            }
        } else {
            iv.setImageResource(R.drawable.vector_ic_check);
        }
    }

    protected void refreshRow(PermissionRecord record, TableRow row, ImageView icon, ImageView check) {
        if (record != null && record.done && permissionState.getCurrentRecord() == null) {
            onViewClicked(row);
        }
    }

    private void applyPermissionState() {
        Context context = getContext();
        if (context == null) return;
        PermissionRecord activeRecord = permissionState.getCurrentRecord();

        if (activeRecord == null) {
            PermissionRecord fallbackRecord = permissionState.findRecord(StringDecoder.decode("", ""));
            if (fallbackRecord != null && fallbackRecord.checkable) {
                activeRecord = fallbackRecord;
            }
        }

        boolean shouldRequestStepService = false;
        if (activeRecord != null) {
            if (!activeRecord.done) {
                if (activeRecord.checkable) {
                    if (PedometerHelper.isEnabled(context)) {
                        activeRecord.done = true;
                        BroadcastHelper.getHelper(context).send(
                                new Intent(StringDecoder.decode("", "")));
                        CounterRecovery.recover(context);
                    } else {
                        if (permissionState.getCurrentRecord() != null) {
                            activeRecord.failed = true;
                        }
                    }
                    permissionState.setCurrent(null, PermissionState.ACTION_CONFIRM);
                    shouldRequestStepService = true;
                } else {
                    Boolean subscribed = StepCounterManager.getInstance(getContext()).getFirstLiveData().getValue();
                    Integer result = StepCounterManager.getInstance(getContext()).getIntLiveData().getValue();
                    boolean isComplete = false;

                    if (subscribed == null || !subscribed || result != null) {
                        isComplete = true;
                    }

                    if (StepCounterManager.getInstance(getContext()).isSubscribed()) {
                        if (subscribed == null || subscribed || result != null) {
                            isComplete = true;
                        } else {
                            isComplete = false;
                        }
                    }

                    if (isComplete) {
                        activeRecord.done = true;
                        shouldRequestStepService = true;
                        permissionState.setCurrent(null, PermissionState.ACTION_CONFIRM);
                    }
                }
            }
        }

        if (shouldRequestStepService) {
            viewModel.postValue(permissionState);
        }
    }


    public static void notifyResult(PermissionTipDialog dialog, Boolean isSubscribed) {
        dialog.clickConfirmWhen(isSubscribed);
    }

    public static void runSuccessAction(PermissionTipDialog dialog) {
        dialog.onConfirmSuccess();
    }

    public static void runPendingCheck(PermissionTipDialog dialog) {
        dialog.applyPermissionState();
    }

    private void clickConfirmWhen(Boolean isSubscribed) {
        if (isSubscribed && confirmButton != null) {
            autoClickEnabled = false;
            confirmButton.performClick();
        }
    }

    private void applyRecord(Context context, PermissionRecord record) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        wasInitiallyDone = true;
        String key = record.key;
        if (key.equals(StringDecoder.decode("", ""))) {
            if (StepCounterManager.getInstance(activity).isSubscribed() &&
                    !NetworkUtils.isNetworkConnected(activity)) {
                MessageHelper.showMessage(
                        activity,
                        activity.getString(2131886271),
                        -1
                );
                return;
            }
            StepCounterManager.getInstance(getContext()).unbindActivity(activity);
            record.launched = true;
        } else if (key.equals(StringDecoder.decode("", ""))) {
            StepCounterManager.getInstance(getContext()).bindActivity(activity);
            record.launched = true;
        }
        MessageHelper.hideMessage();
    }

    protected void bindRow(PermissionRecord record, TableRow row) {
        if (record == null) {
            row.setVisibility(View.GONE);
        } else {
            if (!record.checkable && permissionTipLayout != null) {
                permissionTipLayout.setVisibility(View.VISIBLE);
            }

            row.setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    permissionState.setCurrent(record, PermissionState.ACTION_SELECT);
                    viewModel.setValue(permissionState);

                    if (hasExtraTracking && PermissionTipDialog.this instanceof GuideDialog && autoClickEnabled) {
                        Analytics.instance.logEventWithParam(PermissionTipDialog.this.getContext(), StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""), eventSource);
                    }

                    autoClickEnabled = true;
                }
            });


        }

        if (PrefsHelper.isDebug() && DebugAddStepActivity.showAllRows) {
            row.setVisibility(View.VISIBLE);
        }
    }

    public void onStateChanged(PermissionState key) {
        Context context = getContext();

        PermissionRecord protectRecord = key.findRecord(StringDecoder.decode("", ""));
        PermissionRecord autoStartRecord = key.findRecord(StringDecoder.decode("", ""));

        if (!rowsInitialized) {
            rowsInitialized = true;
            bindRow(protectRecord, protectAppRow);
            bindRow(autoStartRecord, autoStartRow);
        }

        refreshRow(protectRecord, protectAppRow, protectAppIcon, protectAppCheck);
        refreshRow(autoStartRecord, autoStartRow, autoStartIcon, autoStartCheck);

        PermissionRecord activeRecord = key.getCurrentRecord();
        if (activeRecord != null && key.checkAction(PermissionState.ACTION_SELECT, true)) {
            applyRecord(context, activeRecord);
        }

        if (activeRecord != null) {
            return;
        }

        if (key.isFinished() && !key.finishShown) {
            key.finishShown = true;
            confirmButton.setText(2131886307);
            if (!hasAttemptedDialog) {
                confirmButton.postDelayed(new BaseRunnable(this), delayTotal);
            }
        } else if (!key.isFinished()) {
            List<PermissionRecord> records = key.records;
            if (records == null || records.size() == 0) {
                return;
            }
            if (key.getMode() == 1) return;
            if (key.hasProgress()) {
                confirmButton.setText(2131886207);
            }
        }
    }


    protected void trackSelection() {
        if (getContext() == null) return;
        String tag = resolveTag();
        if (TextUtils.isEmpty(tag)) return;

        if (permissionState.hasProgress()) {
            Analytics.instance.logEventWithParam(getContext(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), this.resolveTag());

        } else if (wasInitiallyDone) {
            Analytics.instance.logEventWithParam(getContext(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), this.resolveTag());
            if (hasExtraTracking && this instanceof GuideDialog) {
                Analytics.instance.logEventWithParam(getContext(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), eventSource);
            }
        } else {
            Analytics.instance.logEventWithParam(getContext(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), this.resolveTag());
            if (hasExtraTracking && this instanceof GuideDialog) {
                Analytics.instance.logEventWithParam(getContext(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), eventSource);
            }
        }
    }

    public void onViewClicked(View v) {
        String dispClick = "";

        if (v.getId() == R.id.tr_row_1) {
            animateProtectAppCheck();
            dispClick = StringDecoder.decode("", "");
            lastClickTag = dispClick;
            if (autoClickPending) {
                autoClickPending = false;
                return;
            }
        } else if (v.getId() == R.id.tr_row_2) {
            animateAutoStartCheck();
            dispClick = StringDecoder.decode("", "");
            lastClickTag = dispClick;
            if (autoClickPending) {
                autoClickPending = false;
                return;
            }

        } else if (v.getId() == R.id.tv_confirm_button) {
            // Confirm first walks through any row not yet clicked
            if (protectAppRow.getVisibility() == View.VISIBLE && !protectAppClicked) {
                autoClickPending = true;
                protectAppRow.performClick();
            } else if (autoStartRow.getVisibility() == View.VISIBLE && !autoStartClicked) {
                autoClickPending = true;
                autoStartRow.performClick();
            } else if (permissionState.finishShown) {
                dismissDialog();
            }
            dispClick = StringDecoder.decode("", "");

        } else if (v.getId() == R.id.tv_cancel_button) {
            dispClick = StringDecoder.decode("", "");
        }
        if (isFirstClick) {
            clickLabel = dispClick;
            isFirstClick = false;
        }
    }

    public void setCustomTagFromParams(Map<String, String> params) {
        if (params != null && params.containsKey(StringDecoder.decode("", ""))) {
            customTag = params.get(StringDecoder.decode("", ""));
        }
    }

    public void showProtectCheck() {
        protectAppClicked = true;
        PermissionTipDialog.this.playCheckAnimation(protectAppCheck);
    }


    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getTheme() {
        if (MyApp.appContextRef.get() != null) {
            return ThemeUtils.instance.getThemeResId(MyApp.appContextRef.get());
        }
        return R.style.BaseBottomSheetDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (returnedFromSettings) {
            handler.postDelayed(new BaseStartRunnable(this), 600);
        } else {
            applyPermissionState();
        }
        returnedFromSettings = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Context context = getContext();
        if (permissionState != null && permissionState.isFinished()) {
            finishSetup();
        } else if (permissionState != null) {
            trackSelection();
        }
        if (context != null) {
            BroadcastHelper.getHelper(context).send(new Intent(StringDecoder.decode("", "")));
            if (permissionState != null && permissionState.isFailed()) {
                getTypeCodeFirst();
                String tag = resolveTag();
                if (!TextUtils.isEmpty(tag)) {
                    Analytics.instance.logEventWithParam(getContext(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), this.resolveTag());
                }
            }
        }

        if (handler != null) handler.removeCallbacksAndMessages(null);
        StepCounterManager.clearFirstFlags();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // Swallow presses that land outside the dialog content
            decorView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        float touchX = event.getRawX();
                        float touchY = event.getRawY();

                        View contentView = window.findViewById(android.R.id.content);
                        if (contentView != null) {
                            int[] location = new int[2];
                            contentView.getLocationOnScreen(location);

                            boolean insideDialog = true;
                            if (touchX < location[0] || touchX > location[0] + contentView.getWidth()) {
                                insideDialog = false;
                            } else if (touchY < location[1] || touchY > location[1] + contentView.getHeight()) {
                                insideDialog = false;
                            }

                            if (!insideDialog) {
                                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }
        return dialog;
    }
}
