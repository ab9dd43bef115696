/*
 * Shows a closable page of expandable help topics in a RecyclerView, with feedback links and
 * per-topic yes/no and reason answers that are logged as analytics events. Callers open it through
 * start, which passes a source string and a star count as extras. onCreate reads them, finds the
 * views, builds the items and binds the adapter in that order, then logs the page show with the
 * source. The adapter reports taps back through onItemClick, which either toggles a topic
 * accordion-style, closes the page from the header, or records an answer from a button inside a
 * topic. Newly expanded topics are scrolled into view after the list updates.
 */
package com.zaldadex.stepcounter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import theme.ThemeMode;
import stats.AnalyticsLogger;
import app.util3.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.adapter.InstructionAdapter;
import pedometer.stepcounter.calorieburner.pedometerforwalking.listener.SafeClickListener;
import pedometer.stepcounter.calorieburner.pedometerforwalking.model.InstructionItem;
import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.SettingsHelper;

import steptracker.healthandfitness.walkingtracker.pedometer.R;
import pedometer.stepcounter.calorieburner.pedometerforwalking.feedback.MyFeedbackActivity;

/**
 * Registers itself as the adapter's click listener, so every tap on a row, or on a view inside a
 * row, arrives at onItemClick with the row position.
 */
public class LowRateInstructionActivity extends BaseActivity implements InstructionAdapter.ItemClickListener {

    /**
     * Source label from the launching intent, sent as the parameter of the show event.
     */
    private String from;
    /**
     * Star count from the launching intent, 0 when the extra is absent.
     */
    private int star;

    /**
     * Each item stores its action as an ordinal of this enum, and onItemClick maps it back with
     * fromOrdinal, so inserting or reordering constants changes which number means which action.
     */
    public enum InstructionType {//从0开始
        DEFAULT,
        HOW_TO_USE,
        STOP_COUNT_CLICK,
        COUNT_SHAKE,
        COUNT_DRIVE,
        ACCURACY,
        PLACEMENT_SUGGEST,
        SAVE_BATTERY,
        PRIVACY,
        CALORIE_AND_DISTANCE,
        STEP_GOAL,
        SORRY_FOR_MEET_YOUR_EXCEPTIONS,
        /**
         * Sentinel that bounds the valid range; fromOrdinal never returns it.
         */
        MAX;

        /**
         * Filled on first use, so later lookups reuse one array instead of getting a fresh copy
         * from values() each time.
         */
        private static InstructionType[] valuesCache;

        public static InstructionType fromOrdinal(int ordinal) {
            if (valuesCache == null) {
                valuesCache = InstructionType.values();
            }
            // Anything outside 0 to MAX-1 falls back to DEFAULT. For example, fromOrdinal(12),
            // which is MAX, and fromOrdinal(-1) both give DEFAULT, which onItemClick treats as a
            // plain expand toggle.
            if (ordinal >= MAX.ordinal() || ordinal < DEFAULT.ordinal()) {
                return DEFAULT;
            } else {
                return valuesCache[ordinal];
            }
        }
    }

    RecyclerView instructionList;
    InstructionAdapter adapter;
    /**
     * Backing list shared with the adapter; onItemClick indexes this same list by adapter
     * position, so positions in both must match.
     */
    List<InstructionItem> items;

    private void initViews() {
        // Must run before setupList, which binds the adapter to this view.
        instructionList = findViewById(R.id.instruction_list);
        findViewById(R.id.iv_close_low_rate).setOnClickListener(this::closePage);
    }

    private void initItems() {
        items = new ArrayList<>();
        fillItems(items);
    }

    // view types: 33 = apology header, 15 = divider, 11 = expandable instruction
    private void fillItems(List<InstructionItem> items) {
        // Clearing first makes a refill of an existing list produce the same sequence rather than
        // appending a second copy.
        items.clear();
        InstructionItem sorryItem = new InstructionItem();
        // Resulting layout is 22 rows: the header at 0, dividers at every odd position from 1 to
        // 21, and the ten topics at even positions 2 to 20.
        sorryItem.setViewType(33);
        // The header carries the SORRY action, so any tap on it closes the page in onItemClick.
        sorryItem.setActionType(InstructionType.SORRY_FOR_MEET_YOUR_EXCEPTIONS.ordinal());
        items.add(sorryItem);

        InstructionItem item = new InstructionItem();
        item.setViewType(15);
        items.add(item);

        InstructionItem howToItem = new InstructionItem();
        // The key is sent as the event parameter for clicks and answers on this topic, and a topic
        // without one logs no answer events.
        howToItem.key = "how";
        howToItem.setViewType(11);
        howToItem.setIconRes(R.drawable.vector_ic_intro_how_to);
        howToItem.setArrowIcons(R.drawable.vector_ic_intro_arrow_up, R.drawable.vector_ic_intro_arrow_closed);
        // Only this topic sets its expanded flag and text size explicitly; the others rely on
        // whatever InstructionItem starts with.
        howToItem.setExpanded(false);
        howToItem.setTextSize(16.0F);
        howToItem.setTitle(getString(R.string.how_to_ins_title));
        howToItem.setContent(getText(R.string.how_to_ins_content));
        howToItem.setActionType(InstructionType.HOW_TO_USE.ordinal());
        items.add(howToItem);

        item = new InstructionItem();
        item.setViewType(15);
        items.add(item);

        InstructionItem stopCountingItem = new InstructionItem();
        stopCountingItem.key = "stop";
        stopCountingItem.setViewType(11);
        stopCountingItem.setIconRes(R.drawable.vector_ic_intro_stops_counting);
        stopCountingItem.setArrowIcons(R.drawable.vector_ic_intro_arrow_up, R.drawable.vector_ic_intro_arrow_closed);
        stopCountingItem.setTitle(getString(R.string.stop_counting_ins_title));
        stopCountingItem.setContent(getText(R.string.stop_counting_ins_content));
        stopCountingItem.setActionType(InstructionType.STOP_COUNT_CLICK.ordinal());
        // Only this topic marks its content clickable; onItemClick opens the guide when the
        // content view of this topic is tapped while it is expanded.
        stopCountingItem.setContentClickable(Boolean.TRUE);
        items.add(stopCountingItem);

        item = new InstructionItem();
        item.setViewType(15);
        items.add(item);

        InstructionItem countShakeItem = new InstructionItem();
        countShakeItem.key = "shake";
        countShakeItem.setViewType(11);
        countShakeItem.setIconRes(R.drawable.vector_ic_intro_shake_steps);
        countShakeItem.setArrowIcons(R.drawable.vector_ic_intro_arrow_up, R.drawable.vector_ic_intro_arrow_closed);
        countShakeItem.setTitle(getString(R.string.shake_phone_title));
        countShakeItem.setContent(getText(R.string.shake_phone_content));
        countShakeItem.setActionType(InstructionType.COUNT_SHAKE.ordinal());
        items.add(countShakeItem);

        item = new InstructionItem();
        item.setViewType(15);
        items.add(item);

        InstructionItem countDriveItem = new InstructionItem();
        countDriveItem.key = "drive";
        countDriveItem.setViewType(11);
        countDriveItem.setIconRes(R.drawable.vector_ic_intro_drive_steps);
        countDriveItem.setArrowIcons(R.drawable.vector_ic_intro_arrow_up, R.drawable.vector_ic_intro_arrow_closed);
        countDriveItem.setTitle(getString(R.string.in_car_steps_ins_title));
        countDriveItem.setContent(getText(R.string.in_car_steps_ins_content));
        countDriveItem.setActionType(InstructionType.COUNT_DRIVE.ordinal());
        items.add(countDriveItem);

        item = new InstructionItem();
        item.setViewType(15);
        items.add(item);

        InstructionItem phoneStepsAccuracyItem = new InstructionItem();
        phoneStepsAccuracyItem.key = "accuracy";
        phoneStepsAccuracyItem.setViewType(11);
        phoneStepsAccuracyItem.setIconRes(R.drawable.vector_ic_intro_accuracy);
        phoneStepsAccuracyItem.setArrowIcons(R.drawable.vector_ic_intro_arrow_up, R.drawable.vector_ic_intro_arrow_closed);
        phoneStepsAccuracyItem.setTitle(getString(R.string.accuracy_ins_title));
        phoneStepsAccuracyItem.setContent(getText(R.string.accuracy_ins_content));
        phoneStepsAccuracyItem.setActionType(InstructionType.ACCURACY.ordinal());
        items.add(phoneStepsAccuracyItem);

        item = new InstructionItem();
        item.setViewType(15);
        items.add(item);

        InstructionItem placementItem = new InstructionItem();
        placementItem.key = "suggest";
        placementItem.setViewType(11);
        placementItem.setIconRes(R.drawable.vector_ic_intro_placement_suggestion);
        placementItem.setArrowIcons(R.drawable.vector_ic_intro_arrow_up, R.drawable.vector_ic_intro_arrow_closed);
        placementItem.setTitle(getString(R.string.placement_ins_title));
        placementItem.setContent(getText(R.string.placement_ins_content));
        placementItem.setActionType(InstructionType.PLACEMENT_SUGGEST.ordinal());
        items.add(placementItem);

        item = new InstructionItem();
        item.setViewType(15);
        items.add(item);

        InstructionItem saveBatteryItem = new InstructionItem();
        saveBatteryItem.key = "save";
        saveBatteryItem.setViewType(11);
        saveBatteryItem.setIconRes(R.drawable.vector_ic_intro_battery_saving);
        saveBatteryItem.setArrowIcons(R.drawable.vector_ic_intro_arrow_up, R.drawable.vector_ic_intro_arrow_closed);
        saveBatteryItem.setTitle(getString(R.string.battery_saving_ins_title));
        saveBatteryItem.setContent(getText(R.string.battery_saving_ins_content));
        saveBatteryItem.setActionType(InstructionType.SAVE_BATTERY.ordinal());
        items.add(saveBatteryItem);

        item = new InstructionItem();
        item.setViewType(15);
        items.add(item);

        InstructionItem privacyItem = new InstructionItem();
        privacyItem.key = "privacy";
        privacyItem.setViewType(11);
        privacyItem.setIconRes(R.drawable.vector_ic_intro_privacy);
        privacyItem.setArrowIcons(R.drawable.vector_ic_intro_arrow_up, R.drawable.vector_ic_intro_arrow_closed);
        privacyItem.setTitle(getString(R.string.privacy_ins_title));
        privacyItem.setContent(getText(R.string.privacy_ins_content));
        privacyItem.setActionType(InstructionType.PRIVACY.ordinal());
        items.add(privacyItem);

        item = new InstructionItem();
        item.setViewType(15);
        items.add(item);

        InstructionItem calAndDisItem = new InstructionItem();
        calAndDisItem.key = "cal";
        calAndDisItem.setViewType(11);
        calAndDisItem.setIconRes(R.drawable.vector_ic_intro_calories);
        calAndDisItem.setArrowIcons(R.drawable.vector_ic_intro_arrow_up, R.drawable.vector_ic_intro_arrow_closed);
        calAndDisItem.setTitle(getString(R.string.calories_distance_time_ins_title));
        calAndDisItem.setContent(getText(R.string.calories_distance_time_ins_content));
        calAndDisItem.setActionType(InstructionType.CALORIE_AND_DISTANCE.ordinal());
        items.add(calAndDisItem);

        item = new InstructionItem();
        item.setViewType(15);
        items.add(item);

        InstructionItem stepGoalItem = new InstructionItem();
        stepGoalItem.key = "goal";
        stepGoalItem.setViewType(11);
        stepGoalItem.setIconRes(R.drawable.vector_ic_intro_step_goal);
        stepGoalItem.setArrowIcons(R.drawable.vector_ic_intro_arrow_up, R.drawable.vector_ic_intro_arrow_closed);
        stepGoalItem.setTitle(getString(R.string.goal_ins_title));
        stepGoalItem.setContent(getText(R.string.goal_ins_content));
        stepGoalItem.setActionType(InstructionType.STEP_GOAL.ordinal());
        items.add(stepGoalItem);

        // Trailing divider after the last topic, so every topic is followed by one.
        item = new InstructionItem();
        item.setViewType(15);
        items.add(item);

    }

    private void setupList() {
        // The adapter receives the same items list, so flag and answer changes made in onItemClick
        // show once the row is notified.
        adapter = new InstructionAdapter(this, items);
        adapter.setItemClickListener(this);
        instructionList.setAdapter(adapter);
        instructionList.setLayoutManager(new LinearLayoutManager(this));
        View tvFeedback = findViewById(R.id.tv_feedback);
        tvFeedback.setOnClickListener(new SafeClickListener() {

            @Override
            public void onSafeClick(View v) {
                // Logs the feedback tap before launching the feedback page with the source "low",
                // the same label getTagName returns.
                AnalyticsLogger.logEvent(LowRateInstructionActivity.this, "rate_low_fdback", "");
                MyFeedbackActivity.launcher.start(LowRateInstructionActivity.this, "low");

            }
        });
    }

    private void closePage(View view) {
        finish();
    }

    /**
     * Builds the launch intent; from and star are read back in onCreate under these same keys.
     */
    public static void start(Context context, String from, int star) {
        Intent i = new Intent(context, LowRateInstructionActivity.class);
        i.putExtra("from", from);
        i.putExtra("star", star);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_low_rate_instruction);
        // Status bar color follows the inherited theme: light mode uses the light color, and every
        // other mode uses the dark one.
        StatusBarHelper.setStatusBarColor(this, theme == ThemeMode.LIGHT_MODE ? getResources().getColor(R.color.white_fcfcfc) : getResources().getColor(R.color.dark_1e2128));
        from = getIntent().getStringExtra("from");
        star = getIntent().getIntExtra("star", 0);
        // Order matters: setupList needs both the list view from initViews and the items from
        // initItems.
        initViews();
        initItems();
        setupList();
        AnalyticsLogger.logEvent(this, "rate_low_show", from);
    }

    @Override
    public void onItemClick(InstructionAdapter adapter, int position, Object extraObject) {
        // Ignores positions outside the list, so a stale position cannot index past items.
        if (position >= 0 && position < items.size()) {
            InstructionItem item = items.get(position);
            InstructionType type = InstructionType.fromOrdinal(item.getActionType());
            // Expansion state before this tap; both the guide check and the toggle decide from it.
            boolean prevSelected = item.isExpanded();
            switch (type) {
                case STOP_COUNT_CLICK:
                    // The guide opens only when the topic was already expanded and the tapped view
                    // is its content. The tap then continues into the view branch below, where the
                    // content id logs nothing and just refreshes the row.
                    if (prevSelected && extraObject != null && extraObject instanceof View) {
                        if (((View) extraObject).getId() == R.id.ll_content) {
                            SettingsHelper.getInstance(this).openGuide(this, true);
                        }
                    }
                    break;
            }
            // A null extra means the row itself was tapped. The header closes the page whether or
            // not an extra came with it.
            if (extraObject == null || type == InstructionType.SORRY_FOR_MEET_YOUR_EXCEPTIONS) {
                if (type == InstructionType.SORRY_FOR_MEET_YOUR_EXCEPTIONS) {
                    AnalyticsLogger.logEvent(LowRateInstructionActivity.this, "rate_low_close", "");
                    finish();
                } else {
                    // Flips this row and redraws it before the loop below closes any other open
                    // topic, so at most one topic stays expanded.
                    item.setExpanded(!prevSelected);
                    adapter.notifyItemChanged(position);
                    AnalyticsLogger.logEvent(this, "rate_low_click", item.key);
                    // collapse every other expanded item
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (i != position) {
                            InstructionItem tmp = items.get(i);
                            if (tmp.isExpanded()) {
                                tmp.setExpanded(false);
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                    // Only a newly opened topic is scrolled to; closing one leaves the scroll
                    // position unchanged.
                    if (!prevSelected) {
                        // Posting defers the scroll until the pending row updates are laid out, so
                        // the visibility check sees the new expanded height.
                        instructionList.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollToItem(position);
                            }
                        });
                    }
                }
            } else {
                // Taps on views inside a topic record an answer code on the item: 1 for yes, 2 for
                // no, and 3 for any of the three reason buttons.
                if (extraObject instanceof View) {
                    int clickId = ((View) extraObject).getId();
                    // An empty tag marks an unrecognised view, and the check below then skips
                    // logging for it.
                    String clickTag = "";
                    if (clickId == R.id.tv_yes) {
                        item.answer = 1;
                        clickTag = "rate_low_yes";
                    } else if (clickId == R.id.tv_no) {
                        item.answer = 2;
                        clickTag = "rate_low_no";
                    } else if (clickId == R.id.rb_1) {
                        item.answer = 3;
                        clickTag = "lrate_no_complicated";
                    } else if (clickId == R.id.rb_2) {
                        item.answer = 3;
                        clickTag = "lrate_no_notwork";
                    } else if (clickId == R.id.rb_3) {
                        item.answer = 3;
                        clickTag = "lrate_no_other";
                    }
                    // Content taps never log. Other taps log only when a tag was matched and the
                    // item has a key, so unmatched views and keyless items are skipped.
                    if (clickId != R.id.ll_content) {
                        if (!TextUtils.isEmpty(clickTag) && !TextUtils.isEmpty(item.key)) {
                            AnalyticsLogger.logEvent(LowRateInstructionActivity.this, clickTag, item.key);
                        }
                    }
                    // Every view tap redraws the row, so a new answer shows right away.
                    adapter.notifyItemChanged(position);
                    // The third reason also opens the feedback page, after its event has been
                    // logged.
                    if (clickId == R.id.rb_3) {
                        MyFeedbackActivity.launcher.start(LowRateInstructionActivity.this, "low");
                    }
                }
            }
        }
    }

    @Override
    public String getTagName() {
        // Same label this page passes as the feedback source.
        return "low";
    }

    @Override
    public String getPageName() {
        return "低星说明页面";
    }

    /**
     * Scrolls only when needed. A row that lies fully inside the padded list bounds is left alone,
     * while a row that is clipped, or not laid out at all so findViewByPosition gives null, is
     * brought into view with scrollToPosition.
     */
    public void scrollToItem(int position) {
        RecyclerView.LayoutManager layoutManager = instructionList.getLayoutManager();
        if (layoutManager != null) {
            View view = layoutManager.findViewByPosition(position);
            boolean canScroll = true;
            if (view != null) {
                // With completelyVisible set to true, the check is true only for a fully shown
                // row, so canScroll becomes true as soon as any part of the row is cut off.
                canScroll = !layoutManager.isViewPartiallyVisible(view, true, true);
            }
            if (canScroll) {
                layoutManager.scrollToPosition(position);
            }
        }
    }
}
