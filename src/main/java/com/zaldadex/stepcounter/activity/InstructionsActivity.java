/*
 * Shows an expandable list of step counter instruction cards and records the reader's feedback on
 * each card. onCreate runs bindViews, initData and setupViews in that order, because each step
 * uses what the one before it set up. The items list is built once and shared with the adapter.
 * onItemClick changes items in place, then calls notifyItemChanged so the rows redraw. A title
 * click opens one card and closes any other open card. Clicks on yes, no or radio views store an
 * answer code on the item and log an analytics event under the item's key.
 */
package com.zaldadex.stepcounter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import stats.AnalyticsLogger;
import theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.adapter.InstructionAdapter;
import pedometer.stepcounter.calorieburner.pedometerforwalking.listener.SafeClickListener;
import pedometer.stepcounter.calorieburner.pedometerforwalking.model.InstructionItem;
import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.SettingsHelper;
import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.TextStyler;

import steptracker.healthandfitness.walkingtracker.pedometer.R;
import pedometer.stepcounter.calorieburner.pedometerforwalking.feedback.MyFeedbackActivity;

public class InstructionsActivity extends BaseActivity
    implements InstructionAdapter.ItemClickListener {

  private Toolbar toolbar;
  RecyclerView instructionList;

  /**
   * Adapter positions index straight into this list, so its order must match what the adapter
   * shows; onItemClick relies on this.
   */
  List<InstructionItem> items;
  InstructionAdapter adapter;
  private ActionBar actionBar;

  /**
   * Filled by initData before buildInstructionList reads slots 1 to 3; if the list were built
   * first, every card would get the array's default 0 color.
   */
  private int[] colors = new int[4];

  /**
   * Must run after setContentView, or findViewById finds no views and later steps fail on null
   * fields.
   */
  private void bindViews() {
    toolbar = findViewById(R.id.toolbar);
    instructionList = findViewById(R.id.instruction_list);
  }

  /**
   * Resolves the card colors against the theme field inherited from BaseActivity. It then builds
   * the list, which is why the colors must be ready first.
   */
  private void initData() {
    items = new ArrayList<>();
    colors[0] = ThemeUtils.resolver.resolveColor(this, R.attr.colorPrimary, theme);
    colors[1] = ThemeUtils.resolver.resolveColor(this, R.attr.bgRoundedRectTop, theme);
    colors[2] = ThemeUtils.resolver.resolveColor(this, R.attr.bgRect, theme);
    colors[3] = ThemeUtils.resolver.resolveColor(this, R.attr.bgRoundedRectBottom, theme);
    buildInstructionList(items);
  }

  /**
   * Clears the list, then appends a fixed sequence: a header item, cards with a view-type-15 item
   * between each pair, and a trailer. The stop-counting card and the separator after it are
   * optional, so later positions shift by two. For example, with it the shake card sits at
   * position 5 (0 header, 1 how-to, 2 separator, 3 stop, 4 separator); without it, the shake card
   * sits at 3.
   */
  private void buildInstructionList(List<InstructionItem> items) {
    items.clear();
    InstructionItem item;

    // title space
    item = new InstructionItem();
    item.setViewType(36);
    items.add(item);

    // how to use step counter
    InstructionItem itemHowTo = new InstructionItem();
    // The key becomes the analytics parameter in onItemClick; items without a key, such as
    // spacers, are never logged.
    itemHowTo.key = "how";
    itemHowTo.setBackgroundColor(colors[1]);
    itemHowTo.setViewType(11);
    itemHowTo.setIconRes(R.drawable.vector_ic_intro_how_to);
    itemHowTo.setArrowIcons(R.drawable.vector_ic_intro_arrow_up,
        R.drawable.vector_ic_intro_arrow_closed);
    // This is the only card that starts open; it closes as soon as the reader opens another card
    // by its title.
    itemHowTo.setExpanded(true);
    itemHowTo.setTextSize(16);

    itemHowTo.setTitle(getString(R.string.how_to_ins_title));
    itemHowTo.setContent(getText(R.string.how_to_ins_content));
    // The enum ordinal is stored as an int and turned back into a constant by
    // InstructionType.fromOrdinal in onItemClick.
    itemHowTo.setActionType(InstructionType.HOW_TO_USE.ordinal());
    items.add(itemHowTo);

    item = new InstructionItem();
    item.setViewType(15);
    items.add(item);

    //stop counting
    boolean showStop = SettingsHelper.getInstance(this).isStopCountingEnabled(this, true);
    // The card and its trailing separator are added together, so separators stay between cards
    // whichever way the setting goes.
    if (showStop) {
        InstructionItem itemStopCounting = new InstructionItem();
        itemStopCounting.key = "stop";
        itemStopCounting.setBackgroundColor(colors[2]);
        itemStopCounting.setViewType(11);
        itemStopCounting.setIconRes(R.drawable.vector_ic_intro_stops_counting);
        itemStopCounting.setArrowIcons(
                R.drawable.vector_ic_intro_arrow_up, R.drawable.vector_ic_intro_arrow_closed);
        itemStopCounting.setTitle(getString(R.string.stop_counting_ins_title));
        itemStopCounting.setContent(getText(R.string.stop_counting_ins_content));
        itemStopCounting.setActionType(InstructionType.STOP_COUNT_CLICK.ordinal());
        // onItemClick opens the guide only for this action type, and only when the card is open
        // and the clicked view is ll_content.
        itemStopCounting.setContentClickable(true);
        items.add(itemStopCounting);

        item = new InstructionItem();
        item.setViewType(15);
        items.add(item);
    }



    //shake phone to increase steps
    InstructionItem itemShake = new InstructionItem();
    itemShake.key = "shake";
    itemShake.setBackgroundColor(colors[2]);
    itemShake.setViewType(11);
    itemShake.setIconRes(R.drawable.vector_ic_intro_shake_steps);
    itemShake.setArrowIcons(
        R.drawable.vector_ic_intro_arrow_up, R.drawable.vector_ic_intro_arrow_closed);
    itemShake.setTitle(getString(R.string.shake_phone_title));
    itemShake.setContent(getText(R.string.shake_phone_content));
    itemShake.setActionType(InstructionType.COUNT_SHAKE.ordinal());
    items.add(itemShake);

    item = new InstructionItem();
    item.setViewType(15);
    items.add(item);

    //in car steps
    InstructionItem itemDrive = new InstructionItem();
    itemDrive.key = "drive";
    itemDrive.setBackgroundColor(colors[2]);
    itemDrive.setViewType(11);
    itemDrive.setIconRes(R.drawable.vector_ic_intro_drive_steps);
    itemDrive.setArrowIcons(
        R.drawable.vector_ic_intro_arrow_up, R.drawable.vector_ic_intro_arrow_closed);
    itemDrive.setTitle(getString(R.string.in_car_steps_ins_title));
    itemDrive.setContent(getText(R.string.in_car_steps_ins_content));
    itemDrive.setActionType(InstructionType.COUNT_DRIVE.ordinal());
    items.add(itemDrive);

    item = new InstructionItem();
    item.setViewType(15);
    items.add(item);

    //improve accuracy
    InstructionItem itemAccuracy = new InstructionItem();
    itemAccuracy.key = "accuracy";
    itemAccuracy.setBackgroundColor(colors[2]);
    itemAccuracy.setViewType(11);
    itemAccuracy.setIconRes(R.drawable.vector_ic_intro_accuracy);
    itemAccuracy.setArrowIcons(
        R.drawable.vector_ic_intro_arrow_up, R.drawable.vector_ic_intro_arrow_closed);
    itemAccuracy.setTitle(getString(R.string.accuracy_ins_title));
    itemAccuracy.setContent(getText(R.string.accuracy_ins_content));
    itemAccuracy.setActionType(InstructionType.ACCURACY.ordinal());
    items.add(itemAccuracy);

    item = new InstructionItem();
    item.setViewType(15);
    items.add(item);

    //suggested placement of the device
    InstructionItem itemPlacement = new InstructionItem();
    itemPlacement.key = "suggest";
    itemPlacement.setBackgroundColor(colors[2]);
    itemPlacement.setViewType(11);
    itemPlacement.setIconRes(R.drawable.vector_ic_intro_placement_suggestion);
    itemPlacement.setArrowIcons(
        R.drawable.vector_ic_intro_arrow_up, R.drawable.vector_ic_intro_arrow_closed);
    itemPlacement.setTitle(getString(R.string.placement_ins_title));
    itemPlacement.setContent(getText(R.string.placement_ins_content));
    itemPlacement.setActionType(InstructionType.PLACEMENT_SUGGEST.ordinal());
    items.add(itemPlacement);

    item = new InstructionItem();
    item.setViewType(15);
    items.add(item);

    //save battery
    InstructionItem itemSave = new InstructionItem();
    itemSave.key = "save";
    itemSave.setBackgroundColor(colors[2]);
    itemSave.setViewType(11);
    itemSave.setIconRes(R.drawable.vector_ic_intro_battery_saving);
    itemSave.setArrowIcons(
        R.drawable.vector_ic_intro_arrow_up, R.drawable.vector_ic_intro_arrow_closed);
    itemSave.setTitle(getString(R.string.battery_saving_ins_title));
    itemSave.setContent(getText(R.string.battery_saving_ins_content));
    itemSave.setActionType(InstructionType.SAVE_BATTERY.ordinal());
    items.add(itemSave);

    item = new InstructionItem();
    item.setViewType(15);
    items.add(item);

    //how to protect your privacy
    InstructionItem itemPrivacy = new InstructionItem();
    itemPrivacy.key = "privacy";
    itemPrivacy.setBackgroundColor(colors[2]);
    itemPrivacy.setViewType(11);
    itemPrivacy.setIconRes(R.drawable.vector_ic_intro_privacy);
    itemPrivacy.setArrowIcons(
        R.drawable.vector_ic_intro_arrow_up, R.drawable.vector_ic_intro_arrow_closed);
    itemPrivacy.setTitle(getString(R.string.privacy_ins_title));
    itemPrivacy.setContent(getText(R.string.privacy_ins_content));
    itemPrivacy.setActionType(InstructionType.PRIVACY.ordinal());
    items.add(itemPrivacy);

    item = new InstructionItem();
    item.setViewType(15);
    items.add(item);
    //the calculations of calories and distance
    InstructionItem itemCal = new InstructionItem();
    itemCal.key = "cal";
    itemCal.setBackgroundColor(colors[2]);
    itemCal.setViewType(11);
    itemCal.setIconRes(R.drawable.vector_ic_intro_calories);
    itemCal.setArrowIcons(
        R.drawable.vector_ic_intro_arrow_up, R.drawable.vector_ic_intro_arrow_closed);
    itemCal.setTitle(getString(R.string.calories_distance_time_ins_title));
    itemCal.setContent(getText(R.string.calories_distance_time_ins_content));
    itemCal.setActionType(InstructionType.CALORIE_AND_DISTANCE.ordinal());
    items.add(itemCal);

    item = new InstructionItem();
    item.setViewType(15);
    items.add(item);
    //the best daily step goal
    InstructionItem itemGoal = new InstructionItem();
    itemGoal.key = "goal";
    // The last card uses slot 3 and the first uses slot 1; every card in between uses slot 2.
    itemGoal.setBackgroundColor(colors[3]);
    itemGoal.setViewType(11);
    itemGoal.setIconRes(R.drawable.vector_ic_intro_step_goal);
    itemGoal.setArrowIcons(
        R.drawable.vector_ic_intro_arrow_up, R.drawable.vector_ic_intro_arrow_closed);
    itemGoal.setTitle(getString(R.string.goal_ins_title));
    itemGoal.setContent(getText(R.string.goal_ins_content));
    itemGoal.setActionType(InstructionType.STEP_GOAL.ordinal());
    items.add(itemGoal);

    // the bottom space
    item = new InstructionItem();
    item.setViewType(35);
    items.add(item);
  }

  /**
   * Needs items to be built already, because the adapter takes the same list instance. The adapter
   * then sees in-place changes made to items, which is what makes notifyItemChanged in onItemClick
   * work. The action bar is only set up when setSupportActionBar produced one.
   */
  private void setupViews() {
    setSupportActionBar(toolbar);
    actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(
          TextStyler.styleTitle(getString(R.string.instructions), getString(R.string.roboto_regular)));
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeAsUpIndicator(ThemeUtils.resolver.resolveNavIcon(theme));
    }

    adapter = new InstructionAdapter(this, items);
    adapter.setItemClickListener(this);
    instructionList.setAdapter(adapter);
    instructionList.setLayoutManager(new LinearLayoutManager(InstructionsActivity.this));
    // The footer link logs a click event, then opens the feedback screen with "instruct" as the
    // source tag.
    findViewById(R.id.tv_still_have_problem)
        .setOnClickListener(
            new SafeClickListener() {
              @Override
              public void onSafeClick(View v) {
                AnalyticsLogger.logEvent(InstructionsActivity.this, "instruct_fdback_click", "");
                MyFeedbackActivity.launcher.start(InstructionsActivity.this, "instruct");
              }
            });
  }

  /**
   * The boolean is stored under the "key_show_ads" extra; nothing in this class reads it back.
   */
  public static void launch(
      Context context, boolean fromHome) {
    Intent starter = new Intent(context, InstructionsActivity.class);
    starter.putExtra("key_show_ads", fromHome);
    context.startActivity(starter);
  }

  /**
   * Returns a fixed page name for BaseActivity.
   */
  @Override
  public String getPageName() {
    return "说明页面";
  }

  /**
   * Scrolls only when the row is not fully on screen. If findViewByPosition returns null, the row
   * is not laid out, so needScroll stays true. If the row exists, isViewPartiallyVisible with
   * completelyVisible set to true reports whether it is fully shown. For example, a card whose
   * bottom half is cut off gives false, so the method scrolls to it.
   */
  public void scrollToItem(int position) {
    RecyclerView.LayoutManager manager = instructionList.getLayoutManager();
    if (manager != null) {
      View childView = manager.findViewByPosition(position);
      boolean needScroll = true;
      if (childView != null) {
        needScroll = !manager.isViewPartiallyVisible(childView, true, true);
      }
      if (needScroll) {
        manager.scrollToPosition(position);
      }
    }
  }

  /**
   * Logs the screen event only after the views and adapter are set up.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_instructions);
    bindViews();
    initData();
    setupViews();
    AnalyticsLogger.logScreenEvent(this, "说明页", "instruction_show", "");
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow closes this screen instead of going to a parent screen.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * extra is null for a title click and a View for a click inside a card. The bounds check drops
   * stale or negative positions before items.get would throw.
   */
  @Override
  public void onItemClick(InstructionAdapter adapter, int position, Object extra) {
    if (position < 0 || position >= items.size()) {
      return;
    }
    InstructionItem item = items.get(position);
    // Spacer items map to DEFAULT here because fromOrdinal turns out-of-range values into DEFAULT,
    // so only the stop-counting card has a special case.
    InstructionType type = InstructionType.fromOrdinal(item.getActionType());
    // Captured before the title toggle below, so every later check sees the state at the moment of
    // the click.
    boolean expanded = item.isExpanded();
    String eventName = "";
    switch (type) {
      case STOP_COUNT_CLICK:
        if (expanded && extra instanceof View && ((View) extra).getId() == R.id.ll_content) {
          SettingsHelper.getInstance(this).openGuide(this, true);
        }
        break;
      default:
        break;
    }
    // click title
    if (extra == null) {
      item.setExpanded(!expanded);
      adapter.notifyItemChanged(position);
      // other close.
      for (int i = 0; i < adapter.getItemCount(); i++) {
        if (i != position) {
          InstructionItem instructionItem = items.get(i);
          if (instructionItem.isExpanded()) {
            instructionItem.setExpanded(false);
            adapter.notifyItemChanged(i);
          }
        }
      }
      // Scrolls only when a card opens. The post delays the scroll until this click handler has
      // returned, so it runs after the change notifications are queued and can see the new row
      // size.
      if (!expanded) {
        instructionList.post(
            new Runnable() {
              @Override
              public void run() {
                scrollToItem(position);
              }
            });
      }
      // Title clicks return here, so they never reach the answer logging below.
      return;
    }

    // click other
    if (extra instanceof View) {
      int id = ((View) extra).getId();
      if (id == R.id.tv_yes) {
        item.answer = 1;
        eventName = "instruct_yes_click";
      } else if (id == R.id.tv_no) {
        item.answer = 2;
        eventName = "instruct_no_click";
      } else if (id == R.id.rb_1) {
        item.answer = 3;
        eventName = "instruct_no_complicated";
      } else if (id == R.id.rb_2) {
        item.answer = 3;
        eventName = "instruct_no_notwork";
      } else if (id == R.id.rb_3) {
        item.answer = 3;
        eventName = "instruct_no_other";
      }
      // A click on ll_content only redraws the row and logs nothing.
      if (id != R.id.ll_content && !TextUtils.isEmpty(item.key)) {
        AnalyticsLogger.logEvent(this, eventName, item.key);
      }
      adapter.notifyItemChanged(position);
      // The third radio choice also opens the feedback screen, tagged "instruct_no".
      if(id == R.id.rb_3){
        MyFeedbackActivity.launcher.start(this, "instruct_no");
      }
    }
  }

  /**
   * Constant order sets the int action types stored on items. MAX is an upper bound for
   * fromOrdinal and is never returned.
   */
  public enum InstructionType {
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
    MAX;

    /**
     * Filled on the first call so values() does not build a new array on each lookup.
     */
    private static InstructionType[] cachedValues;

    public static InstructionType fromOrdinal(int i) {
      if (cachedValues == null) {
        cachedValues = values();
      }
      // Out-of-range input falls back to DEFAULT. For example, fromOrdinal(11), which is MAX's
      // ordinal, and fromOrdinal(-1) both return DEFAULT.
      if (i >= MAX.ordinal() || i < DEFAULT.ordinal()) {
        return DEFAULT;
      }
      return cachedValues[i];
    }
  }

  /**
   * Returns a fixed tag string for BaseActivity.
   */
  @Override
  public String getTagName() {
    return "instrut";
  }
}
