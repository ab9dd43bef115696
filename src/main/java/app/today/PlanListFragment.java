package app.today;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.adapter.ItemClickListener;
import app.prefs.adapter.PlanAdapter;
import musicui.TitleFragment;
import broadcast.BroadcastHelper;
import app.resource.StringDecoder;
import com.zaldadex.stepcounter.common.helper.ActBroadCastReceiver;
import com.zaldadex.stepcounter.common.helper.WeakHandler;
import decoration.ItemSpacingDecoration;
import app.prefs2.PrefsHelper;
import model.ItemKind;
import model.PlanItem;
import app.pedometer.data.ThemeManager;
import theme.ThemeUtils;
import app.util3.AppSettingsHelper;
import app.util3.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity.TTSConfigActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class PlanListFragment extends TitleFragment implements
        ItemClickListener, WeakHandler.HandlerCallback, ActBroadCastReceiver.Callback {

    RecyclerView recyclerView;
    PlanAdapter adapter;
    List<PlanItem> items = new ArrayList<>();
    private String[] stepLabels;
    private String[] countLabels;
    private String[] unitLabels;
    private String[] unitLabelsLower;
    private int unitIndex = -1;
    WeakHandler<PlanListFragment> permissionHelper;
    AudioManager audioManager;
    ActBroadCastReceiver<PlanListFragment> broadcastReceiver;
    private boolean isPaused = false;
    boolean isPlanLocked;
    boolean isPremiumUser;
    private boolean isCustomStride;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new WeakHandler<>(this);
        isPaused = false;

        Context ctx = getContext();
        ErrorReporter.logEventWithParam(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
        isPlanLocked = getArgumentBoolean(StringDecoder.decode("", ""), false);
        isPremiumUser = PrefsHelper.getOrSetInt(ctx, StringDecoder.decode("", ""), null, 0) == 2;
        broadcastReceiver = new ActBroadCastReceiver<>(this);
        audioManager = (AudioManager) ctx.getSystemService(StringDecoder.decode("", ""));
        IntentFilter intentFilter = new IntentFilter(StringDecoder.decode("", ""));
        BroadcastHelper.getInstance(ctx).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_plan_list, container, false);
        bindViews(view);
        setupList();
        return view;
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.rv_list);
    }

    @Override
    public void onDestroy() {
        isPaused = true;
        super.onDestroy();
        BroadcastHelper.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onReceive(Context context, String action, Intent intent) {
        if (StringDecoder.decode("", "").equals(action)) {
            rebuildAndNotify();
        }
    }

    private void buildItems(List<PlanItem> list) {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        list.clear();

        int currentUnit = PrefsHelper.getSavedState(ctx);
        if (unitIndex != currentUnit) {
            unitIndex = currentUnit;
            for (int i = 1; i < countLabels.length; i++) {
                countLabels[i] = String.valueOf(i) + " " + unitLabels[unitIndex];
            }
        }

        int themeColor = ctx.getResources().getColor(ThemeUtils.ThemeColors.getTrackingBackground(ThemeManager.ComponentHolder.get(ctx).getThemeId()));
        int divider = 0;

        if (!isPlanLocked && !isPremiumUser) {
            PlanItem trainingField = new PlanItem();
            trainingField.setViewType(20);
            trainingField.setCheckedId(AppSettingsHelper.isFeatureEnabled(ctx)
                    ? R.id.rb_training_treadmill
                    : R.id.rb_training_outdoor);
            trainingField.setKind(ItemKind.n0.ordinal());
            trainingField.setColor(themeColor);
            trainingField.setSection(divider);
            list.add(trainingField);
            divider = 1;
        }

        PlanItem ttsHeader = new PlanItem();
        ttsHeader.setViewType(6);
        ttsHeader.setKind(ItemKind.w0.ordinal());
        ttsHeader.setTitle(getString(2131887119));
        ttsHeader.setColor(themeColor);
        ttsHeader.setSection(divider);
        list.add(ttsHeader);
        int nextDivider = divider + 1;

        PlanItem ttsFlag = new PlanItem();
        ttsFlag.setViewType(40);
        ttsFlag.setKind(ItemKind.r0.ordinal());
        ttsFlag.setTitle(ctx.getString(2131886179));
        ttsFlag.setChecked(AppSettingsHelper.isFirstLaunchMigrated(ctx));
        ttsFlag.setColor(themeColor);
        ttsFlag.setSection(nextDivider);
        list.add(ttsFlag);

        PlanItem stepsNotifDivider = new PlanItem();
        stepsNotifDivider.setViewType(41);
        stepsNotifDivider.setColor(themeColor);
        stepsNotifDivider.setSection(nextDivider);
        list.add(stepsNotifDivider);

        PlanItem notifHeader = new PlanItem();
        notifHeader.setViewType(5);
        notifHeader.setTitle(ctx.getString(2131886381));
        notifHeader.setColor(themeColor);
        notifHeader.setSection(nextDivider);
        list.add(notifHeader);

        PlanItem notifFlag1 = new PlanItem();
        notifFlag1.setViewType(40);
        notifFlag1.setKind(ItemKind.u0.ordinal());
        notifFlag1.setTitle(ctx.getString(2131886331));
        notifFlag1.setChecked(AppSettingsHelper.isStyleEnabled(ctx, 2));
        notifFlag1.setColor(themeColor);
        notifFlag1.setSection(nextDivider);
        list.add(notifFlag1);

        PlanItem notifFlag2 = new PlanItem();
        notifFlag2.setViewType(40);
        notifFlag2.setKind(ItemKind.s0.ordinal());
        notifFlag2.setTitle(ctx.getString(2131886300));
        notifFlag2.setChecked(AppSettingsHelper.isStyleEnabled(ctx, 0));
        notifFlag2.setColor(themeColor);
        notifFlag2.setSection(nextDivider);
        list.add(notifFlag2);

        PlanItem notifFlag3 = new PlanItem();
        notifFlag3.setViewType(40);
        notifFlag3.setKind(ItemKind.t0.ordinal());
        notifFlag3.setTitle(ctx.getString(2131886944));
        notifFlag3.setChecked(AppSettingsHelper.isStyleEnabled(ctx, 1));
        notifFlag3.setColor(themeColor);
        notifFlag3.setSection(nextDivider);
        list.add(notifFlag3);

        PlanItem notifFlag4 = new PlanItem();
        notifFlag4.setViewType(40);
        notifFlag4.setKind(ItemKind.v0.ordinal());
        notifFlag4.setTitle(ctx.getString(2131886677));
        notifFlag4.setChecked(AppSettingsHelper.isStyleEnabled(ctx, 3));
        notifFlag4.setColor(themeColor);
        notifFlag4.setSection(nextDivider);
        list.add(notifFlag4);

        PlanItem sensorDivider = new PlanItem();
        sensorDivider.setViewType(41);
        sensorDivider.setColor(themeColor);
        sensorDivider.setSection(nextDivider);
        list.add(sensorDivider);

        PlanItem sensorHeader = new PlanItem();
        sensorHeader.setViewType(5);
        sensorHeader.setTitle(ctx.getString(2131886080));
        sensorHeader.setColor(themeColor);
        sensorHeader.setSection(nextDivider);
        list.add(sensorHeader);

        int savedStepIndex = AppSettingsHelper.getSavedThreshold(ctx, isCustomStride);
        PlanItem stepsSelector = new PlanItem();
        stepsSelector.setViewType(39);
        stepsSelector.setTitle(getString(2131886331));
        stepsSelector.setOptions(stepLabels);
        stepsSelector.setSelectedIndex(savedStepIndex);
        stepsSelector.setKind(ItemKind.E0.ordinal());
        stepsSelector.setColor(themeColor);
        stepsSelector.setSection(nextDivider);
        list.add(stepsSelector);

        int savedCountIndex = AppSettingsHelper.getSavedIndex(ctx, isCustomStride);
        PlanItem countSelector = new PlanItem();
        countSelector.setViewType(39);
        countSelector.setTitle(getString(2131886300));
        countSelector.setOptions(countLabels);
        countSelector.setSelectedIndex(savedCountIndex);
        countSelector.setKind(ItemKind.F0.ordinal());
        countSelector.setColor(themeColor);
        countSelector.setSection(nextDivider);
        list.add(countSelector);

        divider = nextDivider + 1;
        int savedUnitIndex = PrefsHelper.getSavedState(ctx);
        PlanItem unitSelector = new PlanItem();
        unitSelector.setViewType(39);
        unitSelector.setTitle(getString(2131887158));
        unitSelector.setOptions(unitLabelsLower);
        unitSelector.setSelectedIndex(savedUnitIndex);
        unitSelector.setKind(ItemKind.o.ordinal());
        unitSelector.setColor(themeColor);
        unitSelector.setSection(divider);
        list.add(unitSelector);

        PlanItem eventsTitle = new PlanItem();
        eventsTitle.setViewType(42);
        eventsTitle.setSection(divider + 1);
        list.add(eventsTitle);
    }

    @Override
    public CharSequence buildTitle(Context ctx) {
        return ctx.getString(2131886814);
    }

    public String getTitle() {
        return StringDecoder.decode("", "");
    }

    private void setupList() {
        Context ctx = getContext();

        isCustomStride = AppSettingsHelper.getStyleDefault(ctx, false) == 3;
        stepLabels = new String[31];
        String stepredc = ctx.getString(2131886659);
        stepLabels[0] = stepredc;
        String stepString = ctx.getString(2131886553);
        for (int i = 1; i < stepLabels.length; i++) {
            stepLabels[i] = String.valueOf(i) + " " + stepString;
        }
        // the remaining entries are filled in buildItems once the unit is known
        countLabels = new String[11];
        countLabels[0] = stepredc;
        unitIndex = -1;

        unitLabels = new String[]{ctx.getString(2131887149), ctx.getString(2131887153)};
        unitLabelsLower = new String[]{getString(2131887149).toLowerCase(), getString(2131887153).toLowerCase()};

        buildItems(items);

        adapter = new PlanAdapter(ctx, items);
        adapter.setMode(ctx, 1);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);

        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(ctx, items, 0.0F, 8.0F, 16.0F));
    }

    private void notifyWidgetUpdate() {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        AppSettingsHelper.resetPrimaryFlags(ctx);
    }

    private void rebuildAndNotify() {
        buildItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(RecyclerView.Adapter<?> holder, int position, Object value) {
        if (position < 0) {
            return;
        }
        PlanItem item = items.get(position);
        ItemKind itemKind = ItemKind.fromValue(item.getKind());
        Context ctx = getActivity();

        if (itemKind != ItemKind.y) {
            ErrorReporter.logEventValue(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), itemKind.name(), null);
        }

        switch (itemKind) {
            case w0:
                ErrorReporter.logEventWithParam(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
                TTSConfigActivity.start(ctx, false);
                break;

            case n0:
                int treadmill = (Integer) value;
                boolean isTreadMillMode = treadmill == R.id.rb_training_treadmill;
                item.setCheckedId(treadmill);
                if (isTreadMillMode != AppSettingsHelper.isFeatureEnabled(ctx)) {
                    AppSettingsHelper.saveBooleanSetting(ctx, isTreadMillMode);
                }
                ErrorReporter.logEventValue(getActivity(), StringDecoder.decode("", ""), StringDecoder.decode("", "") + (isTreadMillMode ? StringDecoder.decode("", "") : StringDecoder.decode("", "")), "", null);
                ErrorReporter.logEventWithParam(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
                ErrorReporter.logEventWithParam(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", "") + (isTreadMillMode ? StringDecoder.decode("", "") : StringDecoder.decode("", "")), "");
                // the row right after the mode selector is its outdoor toggle
                items.get(position + 1).setChecked(!isTreadMillMode);
                adapter.notifyItemRangeChanged(position, 2);
                break;

            case o0:
                boolean isOutDoorMode = (Boolean) value;
                AppSettingsHelper.saveBooleanSetting(ctx, !isOutDoorMode);
                item.setChecked(!isOutDoorMode);
                ErrorReporter.logEventValue(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), isOutDoorMode ? StringDecoder.decode("", "") : StringDecoder.decode("", ""), null);
                int outdoor = isOutDoorMode ? R.id.rb_training_treadmill : R.id.rb_training_outdoor;
                items.get(position - 1).setCheckedId(outdoor);
                adapter.notifyItemRangeChanged(position - 1, 2);
                break;

            case p0:
                int volume = (Integer) value;
                if (volume != item.getProgress()) {
                    item.setProgress(volume);
                    if (audioManager != null) {
                        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        try {
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max * volume / 100, 0);
                        } catch (Exception e) {
                            ErrorReporter.logException(ctx, StringDecoder.decode("", ""), e, false);
                        }
                    }
                    AppSettingsHelper.saveClampedPercent(ctx, volume);
                }
                break;

            case q0:
                AppSettingsHelper.showErrorDialog(ctx);
                break;

            case r0:
                boolean isTtsPremium = (Boolean) value;
                AppSettingsHelper.saveBoolean(ctx, !isTtsPremium);
                item.setChecked(!isTtsPremium);
                if (isTtsPremium) {
                    notifyWidgetUpdate();
                } else {
                    AppSettingsHelper.setAllFlagsTrue(getContext());
                }

                rebuildAndNotify();

                ErrorReporter.logEventValue(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), isTtsPremium ? StringDecoder.decode("", "") : StringDecoder.decode("", ""), null);
                ErrorReporter.logEventWithParam(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
                ErrorReporter.logEventWithParam(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", "") + (isTtsPremium ? StringDecoder.decode("", "") : StringDecoder.decode("", "")), "");
                break;

            case s0:
                boolean isStepper = (Boolean) value;
                AppSettingsHelper.saveFlag(ctx, 0, !isStepper);
                item.setChecked(!isStepper);
                updateDependentRows(!isStepper);
                ErrorReporter.logEventValue(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), isStepper ? StringDecoder.decode("", "") : StringDecoder.decode("", ""), null);
                ErrorReporter.logEventWithParam(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
                ErrorReporter.logEventWithParam(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", "") + (isStepper ? StringDecoder.decode("", "") : StringDecoder.decode("", "")), "");
                adapter.notifyItemChanged(position);
                refreshStepRow();
                break;

            case t0:
                boolean isCounter = (Boolean) value;
                AppSettingsHelper.saveFlag(ctx, 1, !isCounter);
                item.setChecked(!isCounter);
                updateDependentRows(!isCounter);
                ErrorReporter.logEventValue(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), isCounter ? StringDecoder.decode("", "") : StringDecoder.decode("", ""), null);
                ErrorReporter.logEventWithParam(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
                ErrorReporter.logEventWithParam(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", "") + (isCounter ? StringDecoder.decode("", "") : StringDecoder.decode("", "")), "");
                adapter.notifyItemChanged(position);
                break;

            case u0:
                boolean isAudioTts = (Boolean) value;
                AppSettingsHelper.saveFlag(ctx, 2, !isAudioTts);
                item.setChecked(!isAudioTts);
                updateDependentRows(!isAudioTts);
                ErrorReporter.logEventValue(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), isAudioTts ? StringDecoder.decode("", "") : StringDecoder.decode("", ""), null);
                ErrorReporter.logEventWithParam(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
                ErrorReporter.logEventWithParam(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", "") + (isAudioTts ? StringDecoder.decode("", "") : StringDecoder.decode("", "")), "");
                adapter.notifyItemChanged(position);
                refreshTrainingRow();
                break;

            case v0:
                boolean isStepReminder = (Boolean) value;
                AppSettingsHelper.saveFlag(ctx, 3, !isStepReminder);
                item.setChecked(!isStepReminder);
                updateDependentRows(!isStepReminder);
                ErrorReporter.logEventValue(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), isStepReminder ? StringDecoder.decode("", "") : StringDecoder.decode("", ""), null);
                ErrorReporter.logEventWithParam(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
                ErrorReporter.logEventWithParam(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", "") + (isStepReminder ? StringDecoder.decode("", "") : StringDecoder.decode("", "")), "");
                adapter.notifyItemChanged(position);
                break;

            case o:
                ErrorReporter.logEventWithParam(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
                new AlertDialog.Builder(ctx).setSingleChoiceItems(item.getOptions(), item.getSelectedIndex(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int idx) {
                        dialog.dismiss();
                        if (idx != item.getSelectedIndex()) {
                            PrefsHelper.setUnitSystem(ctx, idx, true);
                            ErrorReporter.logEventValue(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), idx == 0 ? StringDecoder.decode("", "") : StringDecoder.decode("", ""), null);
                            buildItems(items);
                            item.setSelectedIndex(idx);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }).show();
                break;

            case E0:
                new AlertDialog.Builder(ctx).setSingleChoiceItems(item.getOptions(), item.getSelectedIndex(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int idx) {
                        dialog.dismiss();
                        AppSettingsHelper.saveIntSetting(ctx, idx, isCustomStride);
                        ErrorReporter.logEventValue(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), String.valueOf(idx), null);
                        String str = idx == 0 ? StringDecoder.decode("", "") : String.valueOf(idx);
                        ErrorReporter.logEventWithParam(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
                        ErrorReporter.logEventWithParam(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", "") + str, "");
                        item.setSelectedIndex(idx);
                        adapter.notifyItemChanged(position);
                        AppSettingsHelper.saveFlag(ctx, 2, idx != 0);
                        updateDependentRows(idx != 0);
                        refreshItemValue(ItemKind.u0);
                    }
                }).show();
                break;

            case F0:
                new AlertDialog.Builder(ctx).setSingleChoiceItems(item.getOptions(), item.getSelectedIndex(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int idx) {
                        dialog.dismiss();
                        AppSettingsHelper.saveStyleValue(ctx, idx, isCustomStride);
                        ErrorReporter.logEventValue(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), String.valueOf(idx), null);
                        String str = idx == 0 ? StringDecoder.decode("", "") : String.valueOf(idx);
                        ErrorReporter.logEventWithParam(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
                        ErrorReporter.logEventWithParam(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", "") + str, "");
                        item.setSelectedIndex(idx);
                        adapter.notifyItemChanged(position);
                        AppSettingsHelper.saveFlag(ctx, 0, idx != 0);
                        updateDependentRows(idx != 0);
                        refreshItemValue(ItemKind.s0);
                    }
                }).show();
                break;

            case c1:
                boolean isTtsActive = (Boolean) value;
                AppSettingsHelper.getOrSetBooleanDefaultTrue(ctx, !isTtsActive);
                item.setChecked(!isTtsActive);
                ErrorReporter.logEventValue(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), isTtsActive ? StringDecoder.decode("", "") : StringDecoder.decode("", ""), null);
                adapter.notifyItemChanged(position);
                break;

            case i1:
                boolean isTtsEnabled = (Boolean) value;
                boolean[] flags = AppSettingsHelper.getFlagArray(ctx, 2);
                flags[2] = !isTtsEnabled;
                AppSettingsHelper.loadFlags(ctx, flags, 2);
                item.setChecked(!isTtsEnabled);
                ErrorReporter.logEventValue(ctx, StringDecoder.decode("", ""), StringDecoder.decode("", ""), isTtsEnabled ? StringDecoder.decode("", "") : StringDecoder.decode("", ""), null);
                adapter.notifyItemChanged(position);
                break;

            default:
                break;
        }
    }

    private void refreshStepRow() {
        if (items == null || adapter == null || !isAdded()) return;
        int count = items.size();
        for (int j = 0; j < count; j++) {
            PlanItem row = items.get(j);
            if (row.getKind() == ItemKind.F0.ordinal()) {
                if (j > 0) adapter.notifyItemChanged(j);
                return;
            }
        }
    }

    private void refreshTrainingRow() {
        if (items == null || adapter == null || !isAdded()) return;
        int size = items.size();
        for (int j = 0; j < size; j++) {
            PlanItem row = items.get(j);
            if (row.getKind() == ItemKind.E0.ordinal()) {
                if (j > 0) adapter.notifyItemChanged(j);
                return;
            }
        }
    }

    // Keeps the master switch in line with the individual reminder switches.
    private void updateDependentRows(boolean b) {
        if (items == null || adapter == null || !isAdded()) return;
        Context ctx = getContext();
        if (ctx == null) return;
        boolean isFeatureOn = AppSettingsHelper.isFirstLaunchMigrated(getContext());

        boolean stateChanged = false;
        if (b && !isFeatureOn) {
            AppSettingsHelper.saveBoolean(ctx, true);
            stateChanged = true;
        } else if (!b && isFeatureOn) {
            boolean audioTtsOn = AppSettingsHelper.isStyleEnabled(ctx, 2);
            boolean stepCountOn = AppSettingsHelper.isStyleEnabled(ctx, 0);
            boolean counterOn = AppSettingsHelper.isStyleEnabled(ctx, 1);
            boolean reminderOn = AppSettingsHelper.isStyleEnabled(ctx, 3);
            if (!audioTtsOn && !stepCountOn && !counterOn && !reminderOn) {
                AppSettingsHelper.saveBoolean(getContext(), false);
                stateChanged = true;
            }
        }

        if (stateChanged) {
            int count = items.size();
            int index = -1;
            for (int i = 0; i < count; i++) {
                PlanItem row = items.get(i);
                if (row.getKind() == ItemKind.r0.ordinal()) {
                    index = i;
                    if (getContext() == null) {
                        continue;
                    }
                    row.setChecked(AppSettingsHelper.isFirstLaunchMigrated(getContext()));
                    break;
                }
            }
            if (index > 0) adapter.notifyItemChanged(index);
        }
    }

    private void refreshItemValue(ItemKind kind) {
        if (items == null || adapter == null || !isAdded()) return;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            PlanItem row = items.get(i);
            if (row.getKind() == kind.ordinal()) {
                Boolean flag = null;
                if (kind == ItemKind.u0) {
                    flag = AppSettingsHelper.isStyleEnabled(getContext(), 2);
                } else if (kind == ItemKind.s0) {
                    flag = AppSettingsHelper.isStyleEnabled(getContext(), 0);
                } else if (kind == ItemKind.r0) {
                    flag = AppSettingsHelper.isFirstLaunchMigrated(getContext());
                }

                if (flag != null)
                    row.setChecked(flag);
                if (i > 0) adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        Activity activity = getActivity();
        if (activity == null) return;
        if (grantResults.length <= 0 || grantResults[0] != 0) {
            AppSettingsHelper.saveBooleanSetting(activity, true);
            rebuildAndNotify();
        } else {
            activity.finish();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (getActivity() == null) {
            return;
        }
        if (isPaused) {
            return;
        }
        int i = message.what;
    }
}
