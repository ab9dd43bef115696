package app.achievement;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AchievementAdapter;

import app.pedometer.data.ThemeManager;
import app.prefs2.PrefsHelper;
import app.resource.StringDecoder;
import app.ui.ShareTask;
import app.util3.ShareHelper;

import base.BaseFragment2;

import broadcast.BroadcastHelper;

import dialog.AchievementDialog;

import com.zaldadex.stepcounter.common.helper.ActBroadCastReceiver;
import com.zaldadex.stepcounter.common.helper.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import listener.ActionListener;

import milestone.ui.Milestone;

import model.AchievementItem;

import pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity.GetAchievementActivity;

import picker.PickerData;

import share.ShareTextHelper;

import stats.TextHelper;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

import theme.ThemeUtils;

public class AchievementListFragment extends BaseFragment2
    implements ActBroadCastReceiver.Callback, WeakHandler.HandlerCallback, ActionListener {

  RecyclerView recyclerView;

  int level = 0;
  AchievementAdapter adapter;
  ShareTask shareHelper;
  GridLayoutManager layoutManager;
  private boolean loading;
  List<AchievementItem> items;
  Milestone achievements;
  ActBroadCastReceiver<AchievementListFragment> receiver;
  WeakHandler<AchievementListFragment> handler;

  private void showContent() {
    Context context = getAppContext();
    if (context == null || adapter == null || recyclerView == null) {
      return;
    }
    loading = false;
    buildItems(items, false);
    adapter.notifyDataSetChanged();
    ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    recyclerView.setLayoutParams(lp);
    recyclerView.setBackground(null);
  }

  private void startLoading(int type) {
    Context context = getAppContext();
    if (context == null || adapter == null || recyclerView == null) {
      return;
    }
    loading = true;
    buildItems(items, true);
    adapter.notifyDataSetChanged();
    recyclerView.setBackgroundResource(
        ThemeUtils.INSTANCE.getBackgroundRes(ThemeManager.Companion.getInstance(context).getThemeType()));

    Message msg = Message.obtain(handler, 256, type, 0);
    handler.sendMessageDelayed(msg, 100);
  }

  @Override
  public void onReceive(Context context, String action, Intent intent) {
    if (StringDecoder.decode("", "").equals(action)) {
      if (adapter != null && achievements != null && items != null) {
        buildItems(items, false);
        adapter.notifyDataSetChanged();
        if (shouldLaunchAchievement()) {
          GetAchievementActivity.launch(context, achievements.getType());
        }
      }
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    if (getHostActivity() != null) {
      if (ThemeManager.Companion.getInstance(getHostActivity()).isDarkTheme()) {
        inflater.inflate(R.menu.menu_share_dark, menu);
      } else {
        inflater.inflate(R.menu.menu_share_light, menu);
      }
    } else {
      inflater.inflate(R.menu.menu_share_light, menu);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {

    final Context context = getAppContext();
    handler = new WeakHandler<AchievementListFragment>(this);
    level = getIntPref(StringDecoder.decode("", ""), 0);
    View root =
        inflater.inflate(R.layout.fragment_list, container, false);

    findViews(root);
    setupList(context);

    setHasOptionsMenu(true);

    receiver = new ActBroadCastReceiver<AchievementListFragment>(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(StringDecoder.decode("", ""));
    BroadcastHelper.getInstance(context)
        .registerReceiver(receiver, intentFilter);

    return root;
  }

  void findViews(View root) {
    recyclerView = (RecyclerView) root.findViewById(R.id.rv_list);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Context context = getAppContext();
    if (context == null) {
      return;
    }
    if (receiver != null) {
      BroadcastHelper.getInstance(context).unregisterReceiver(receiver);
      receiver = null;
    }
  }

  void buildItems(List<AchievementItem> items, boolean isLoading) {
    FragmentActivity activity = getHostActivity();
    if (activity == null) {
      return;
    }
    if (achievements == null) {
      return;
    }
    items.clear();
    if (isLoading) {
      int currentIndex = achievements.currentIndex;
      if (currentIndex >= 0) {
        AchievementItem item = new AchievementItem();
        item.setType(8);
        items.add(item);
      }
    }

    int achieveType = achievements.getType();

    SharedPreferences sp = PrefsHelper.getPreferences(activity);

    int unlockIndex = achievements.getUnlockedIndex();

    // title
    AchievementItem item = new AchievementItem();
    if (achieveType == 2) {
      item.setType(12);
    } else {
      item.setType(10);
    }
    item.setName(achievements.getName(activity, unlockIndex));
    if (unlockIndex >= 0) {
      item.setUnlocked(true);
    } else {
      item.setUnlocked(false);
    }
    if (!isLoading) {
      item.setProgress(achievements.getProgress(unlockIndex));
    } else {
      item.setProgress(-1f);
    }
    CharSequence states =
        achievements.getShareDescription(activity, unlockIndex);
    if (isLoading && states != null) {
      item.setDescription(states);
    } else {
      item.setDescription(achievements.getDescription(activity, unlockIndex));
    }
    item.setUnlockedImage(achievements.getBadgeImage(unlockIndex, true));
    item.setDisplayImage(achievements.getBadgeImage(unlockIndex, false));
    items.add(item);

    final int dunlockIndex = achievements.getStoredIndex(StringDecoder.decode("", ""));
    if (!isLoading && dunlockIndex < unlockIndex) {
      SharedPreferences.Editor editor = sp.edit();
      if (achievements.saveIndex(StringDecoder.decode("", ""), unlockIndex, editor)) {
        editor.apply();
      }
    }

    int index = 0;
    while (index < achievements.getNames(activity).length) {
      if (!isLoading || (unlockIndex < 0 || index <= unlockIndex)) {
        item = new AchievementItem();
        item.groupType = achieveType;
        item.index = index;
        item.setType(11);
        item.setUnlocked(unlockIndex >= index);
        if (!isLoading) {
          item.setNewlyUnlocked(unlockIndex >= index && dunlockIndex < index);
        }
        item.setName(achievements.getName(activity, index));

        item.setUnlockedImage(achievements.getBadgeImage(index, true));
        if (index > unlockIndex) {
          item.setDisplayImage(achievements.getBadgeImage(-1, false));
        } else {
          item.setDisplayImage(achievements.getBadgeImage(index, false));
        }

        int badgeBg = 0, badgeIcon = 0;
        String badgeLabel = null;
        if (achieveType == 1) {
          final long[] walkingTime = PickerData.walkingTimes;
          if (walkingTime != null && index < walkingTime.length) {
            long time = walkingTime[index];
            final long[] runningTime = PickerData.runningTimes;
            if (runningTime != null && index < runningTime.length) {
              time += runningTime[index];
            }
            if (time > 1) {
              if (time < 10) {
                badgeLabel = String.valueOf(time) + StringDecoder.decode("", "");
              } else if (time < 100) {
                badgeLabel = String.valueOf(time);
              } else {
                badgeIcon = R.drawable.ac_corner_star;
              }
              badgeBg = R.drawable.lib_ac_badge_corner_bg;
            }
          }
        }
        item.setCornerBackground(badgeBg);
        item.setCornerIcon(badgeIcon);
        item.setCornerText(badgeLabel);

        items.add(item);
      }
      index ++;
    }

    if (isLoading) {
      item = new AchievementItem();
      item.setType(9);
      item.setDescription(TextHelper.formatWithDrawables(activity,
          R.string.got_one_achievement,
          new Drawable[]{ContextCompat.getDrawable(activity,
              R.drawable.ac_emoji_fire)}, 13));
      items.add(item);
    }
  }

  void setupList(Context context) {

    int level = this.level;
    level = (level == 0 || level == 1
        || level == 2 || level == 3
        || level == 4) ? level : 5;

    if (level >= 5) {
      return;
    }

    achievements = Milestone.create(context, level);

    items = new ArrayList<>();
    buildItems(items, false);
    adapter = new AchievementAdapter(context, items);
    adapter.setItemClickListener(this);
    recyclerView.setAdapter(adapter);
    layoutManager = new GridLayoutManager(context, 3);
    layoutManager.setSpanSizeLookup(new SpanSizeProvider(items));
    recyclerView.setLayoutManager(layoutManager);
  }

  public void setLevel(int level) {
    setIntPref(StringDecoder.decode("", ""), level);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Context context = getAppContext();
    if (context == null) {
      return false;
    }
    int id = item.getItemId();
    if (id == R.id.menu_share) {
      ShareTextHelper.getInstance().showShareOptions(getAppContext(),
          1,
          StringDecoder.decode("", ""),
          StringDecoder.decode("", ""), StringDecoder.decode("", ""));
      if (!loading) {
        new AchievementDialog(context, handler).show();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      String[] permissions, int[] grantResults) {
    if (requestCode == 4096
        && shareHelper != null) {
      shareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onItemClicked(RecyclerView.Adapter adapter, int position, Object data) {
    if (position < 0) {
      return;
    }
    FragmentActivity activity = getHostActivity();
    if (activity == null) {
      return;
    }
    AchievementItem item = items.get(position);
    if (11 == item.getType()) {
      if (item.isUnlocked()) {
        GetAchievementActivity.start(activity,
            item.groupType, item.index, 1);
      }
    }
  }

  @Override
  public void handleMessage(Message msg) {
    FragmentActivity activity = getHostActivity();
    if (activity == null) {
      return;
    }
    switch (msg.what) {
      case 1280:
        shareHelper = new ShareTask(this, handler,
            GetAchievementActivity.createShareView(activity,
            R.layout.share_achievement_fb, achievements, achievements.getUnlockedIndex()), "",
            8194);
        break;
      case 1281:
        shareHelper = new ShareTask(this, handler,
            GetAchievementActivity.createShareView(activity,
            R.layout.share_achievement_ins, achievements, achievements.getUnlockedIndex()), "",
            8195);
        break;
      case 1282:
        startLoading(8196);
        break;
      case 1283:
        startLoading(8197);
        break;
      case 256:
        // lay out the whole list at its full height before handing it over for sharing
        recyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        recyclerView.layout(0, 0, recyclerView.getMeasuredWidth(), recyclerView.getMeasuredHeight());
        shareHelper = new ShareTask(this, handler, recyclerView, "",
            msg.arg1);
        break;
      case 8192:
        int type = msg.arg1;
        String name = getString(R.string.pedometer_app_name);
        String content = getString(R.string.lucky_word);
        Object obj = msg.obj;
        if (obj instanceof String) {
          switch (type) {
            case 8194:
              ShareHelper.shareAfterDownload(activity,
                  StringDecoder.decode("", ""), (String) msg.obj, name, content,
                  ShareTextHelper.getInstance().buildShareText(activity, 3));
              break;
            case 8195:
              ShareHelper.shareAfterDownload(activity,
                  StringDecoder.decode("", ""), (String) msg.obj, name, content,
                  ShareTextHelper.getInstance().buildShareText(activity, 4));
              break;
            case 8196:
              ShareHelper.shareAfterDownload(activity,
                  StringDecoder.decode("", ""), (String) msg.obj, name, content,
                  ShareTextHelper.getInstance().buildShareText(activity, 5));
              break;
            case 8197:
              ShareHelper.shareFile(activity, (String) obj, name, content,
                  ShareTextHelper.getInstance().buildShareText(activity, 2));
              break;
            default:
              break;
          }
        }
        showContent();
        break;
      default:
        break;
    }
  }

  @Override
  public int getTitle() {
    int resId;
    switch (level) {
      case 4:
        resId = R.string.badge_value4_text;
        break;
      case 3:
        resId = R.string.badge_value3_text;
        break;
      case 2:
        resId = R.string.lesestep;
        break;
      case 1:
        resId = R.string.ach_daily_challenge;
        break;
      case 0:
      default:
        resId = R.string.achievement;
        break;
    }
    return resId;
  }

  static class SpanSizeProvider extends GridLayoutManager.SpanSizeLookup {

    List<AchievementItem> items;

    public SpanSizeProvider(List<AchievementItem> items) {
      this.items = items;
    }

    @Override
    public int getSpanSize(int position) {
      int type = -1;
      int size = 1;
      if (items != null && position >= 0 && position < items.size()) {
        type = items.get(position).getType();
      }
      switch (type) {
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 12:
          size = 3;
          break;
        case 11:
        default:
          size = 1;
          break;
      }
      return size;
    }

  }
}
