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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pedometer.data.ThemeManager;
import app.prefs2.PrefsHelper;
import app.resource.StringDecoder;
import app.ui.ShareTask;
import app.util3.ShareHelper;
import broadcast.BroadcastHelper;
import app.base.BaseFragment2;
import com.zaldadex.stepcounter.common.helper.ActBroadCastReceiver;
import com.zaldadex.stepcounter.common.helper.WeakHandler;
import app.listener.ActionListener;
import app.share.ShareManager;
import data.PickerData;
import app.util.DateHelper;
import app.util.SpanHelper;
import app.model.AchievementItem;
import milestone.ui.Milestone;
import milestone.ui.MilestoneUtils;
import theme.ThemeUtils;
import app.adapter.AchievementAdapter;
import app.dialog.ShareDialog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity.GetAchievementActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class AchievementShareFragment extends BaseFragment2 implements ActBroadCastReceiver.Callback, WeakHandler.HandlerCallback, ActionListener {

    Milestone userStats;

    List<AchievementItem> items;
    AchievementAdapter adapter;
    RecyclerView recyclerView;

    ActBroadCastReceiver<AchievementShareFragment> shareReceiver;
    ShareTask shareTask;
    WeakHandler<AchievementShareFragment> handler;

    private boolean isSharing;

    @Override
    public void onReceive(Context context, String action, Intent intent) {
        if (StringDecoder.decode("", "").equals(action)) {
            if (adapter != null && items != null) {
                buildItems(items, false);
                adapter.notifyDataSetChanged();
                if(isActive()) {
                    GetAchievementActivity.launch(context, 0);
                }
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (getActivity() != null) {
            if (ThemeManager.ComponentHolder.get(getActivity()).isDark()) {
                inflater.inflate(R.menu.menu_share_dark, menu);
            } else {
                inflater.inflate(R.menu.menu_share_light, menu);
            }
        } else {
            inflater.inflate(R.menu.menu_share_light, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        handler = new WeakHandler<>(this);

        View view = inflater.inflate(R.layout.fragment_list, container, false);
        userStats = Milestone.getByIndex(context, 0);

        findViews(view);
        setupRecyclerView(context);
        setHasOptionsMenu(true);
        //listen
        shareReceiver = new ActBroadCastReceiver<>(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode("", ""));
        BroadcastHelper.getInstance(context).register(shareReceiver, filter);

        return view;
    }

    void findViews(View view) {
        recyclerView = view.findViewById(R.id.rv_list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(shareReceiver != null) {
            BroadcastHelper.getInstance(getContext()).unregister(shareReceiver);
            shareReceiver = null;
        }
    }

    void setupRecyclerView(Context context) {
        items = new ArrayList<>();
        buildItems(items, false);

        adapter = new AchievementAdapter(context, items);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Context context = getContext();
        if(context == null) {
            return false;
        }
        if (item.getItemId() == R.id.menu_share) {
            ShareManager.getInstance().logShare(getContext(), 1, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            if (!isSharing) {
                new ShareDialog(context, handler).show();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 4096 && shareTask != null) {
            shareTask.handlePermissionResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onItemClick(RecyclerView.Adapter listAdapter, int position, Object item) {
        if (position < 0) {
            return;
        }

        FragmentActivity activity = getActivity();
        if(activity == null) {
            return;
        }

        AchievementItem achievementItem = items.get(position);
        if (7 == achievementItem.getViewType() && achievementItem.isClickable()) {
            GetAchievementActivity.start(activity, achievementItem.achievementType, achievementItem.level, 1);
        }
    }

    @Override
    public int getTitleResId() {
        return 2131886510;
    }

    private void showShareView(int type) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (recyclerView == null || adapter == null) {
            return;
        }

        isSharing = true;
        buildItems(items, true);
        adapter.notifyDataSetChanged();

        int theme = ThemeManager.ComponentHolder.get(context).getThemeId();
        recyclerView.setBackgroundResource(ThemeUtils.ThemeColors.getBackgroundRes(theme));

        Message message = Message.obtain(handler, 256, type, 0);
        handler.sendMessageDelayed(message, 100);
    }

    private void restoreListLayout() {
        Context context = getContext();
        if (context == null || adapter == null || recyclerView == null) {
            return;
        }

        isSharing = false;
        buildItems(items, false);
        adapter.notifyDataSetChanged();

        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setLayoutParams(params);

        recyclerView.setBackground(null);
    }

    private void buildItems(List<AchievementItem> items, boolean isSharing) {
        Context context = getActivity();
        if (context == null) {
            return;
        }

        if (userStats == null) {
            return;
        }

        items.clear();

        if (isSharing) {
            AchievementItem scoreItem = new AchievementItem();
            scoreItem.setViewType(8);
            items.add(scoreItem);
        }

        SharedPreferences settings = PrefsHelper.getWrappedPrefs(context);

        final int latestLevel = userStats.getLevel();

        AchievementItem headerItem = new AchievementItem();
        headerItem.setViewType(6);

        if (!isSharing) {
            if (!userStats.isUnlocked(null)) {
                if (!ShareManager.getInstance().isNetworkAvailable(context)) {
                    headerItem.setSubtitle(context.getString(2131887249));
                } else {
                    headerItem.setSubtitle(context.getString(2131887248));
                }
            }
            headerItem.setProgress(userStats.getProgressAt(latestLevel));
        } else {
            headerItem.setProgress(-1.0f);
        }
        if (!isSharing) {
            headerItem.setTitle(userStats.getNextText(context, latestLevel));
        } else {
            headerItem.setTitle(userStats.getDisplayText(context, latestLevel));
        }
        headerItem.setIconRes(userStats.getIconResource(latestLevel, true));
        items.add(headerItem);

        DateFormat dateFormat = DateHelper.getDateFormat(context);
        String today = dateFormat.format(new Date());
        int oldPoint = userStats.getSavedLevel(StringDecoder.decode("", ""));

        if (!isSharing) {
            if (oldPoint < latestLevel) {
                SharedPreferences.Editor editor = settings.edit();
                if (userStats.setLevelIfHigher(StringDecoder.decode("", ""), latestLevel, editor)) {
                    editor.apply();
                }
            }
        }

        for (int i = 0; i < PickerData.stepLevelValues.length; i++) {
            if (isSharing && userStats.currentIndex >= 0 && i > userStats.currentIndex) {
                break;
            }
            AchievementItem item = new AchievementItem();
            item.level = i;
            item.achievementType = 0;
            item.setViewType(7);
            item.setCompleted(latestLevel >= i);

            if (!isSharing) {
                item.setNew(latestLevel >= i && oldPoint < i);
            }

            if (PickerData.timestamps != null && i < PickerData.timestamps.length) {
                long timestamp = PickerData.timestamps[i];
                if (timestamp > 0) {
                    item.setLabel(dateFormat.format(DateHelper.toCalendar(timestamp).getTime()));
                } else {
                    item.setLabel(today);
                }
            }

            if (i != 0) {
                CharSequence title = MilestoneUtils.formatPercent(context, PickerData.stepLevelPercents[i]);
                item.setTitle(title);
                String subtitle = MilestoneUtils.formatThousands(PickerData.stepLevelValues, i);
                item.setSubtitle(subtitle);
                item.setClickable(true);
            } else {
                String title = context.getString(2131886428);
                item.setTitle(title);
                String subtitle = context.getString(2131886604);
                item.setSubtitle(subtitle);
                item.setClickable(false);
            }
            item.setIconRes(PickerData.stepLevelTitleIds[i]);
            items.add(item);
        }

        if (isSharing) {
            AchievementItem footerTem = new AchievementItem();
            footerTem.setViewType(9);
            footerTem.setTitle(SpanHelper.buildSpan(context, 2131886542, new Drawable[]{ContextCompat.getDrawable(context, R.drawable.ac_emoji_fire)}, 13));
            items.add(footerTem);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        FragmentActivity activity = getActivity();
        if(activity == null) {
            return;
        }

        switch (msg.what) {
            case 256:
                // lay the list out at its full height so the whole list can be captured for sharing
                recyclerView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                recyclerView.layout(0, 0, recyclerView.getMeasuredWidth(),
                        recyclerView.getMeasuredHeight());
                shareTask = new ShareTask(this, handler, recyclerView, "", msg.arg1);
                break;

            case 8192:
                String shareAppText = getString(2131886823);
                String shareAppDescription = getString(2131886824);

                if (msg.obj instanceof String) {
                    switch (msg.arg1) {
                        case 8194:
                            ShareHelper.shareAfterDownload(activity, StringDecoder.decode("", ""), (String) msg.obj, shareAppText, shareAppDescription, ShareManager.getInstance().getShareText(activity, 3));
                            break;
                        case 8195:
                            ShareHelper.shareAfterDownload(activity, StringDecoder.decode("", ""), (String) msg.obj, shareAppText, shareAppDescription, ShareManager.getInstance().getShareText(activity, 4));
                            break;
                        case 8196:
                            ShareHelper.shareAfterDownload(activity, StringDecoder.decode("", ""), (String) msg.obj, shareAppText, shareAppDescription, ShareManager.getInstance().getShareText(activity, 5));
                            break;
                        case 8197:
                            ShareHelper.shareFile(activity, (String) msg.obj, shareAppText, shareAppDescription, ShareManager.getInstance().getShareText(activity, 2));
                            break;
                    }
                }
                restoreListLayout();
                break;

            case 1280:
                // generate share view
                shareTask = new ShareTask(this, handler, GetAchievementActivity.createShareView(activity, R.layout.share_achievement_fb, userStats, userStats.getLevel()), "", 8194);
                break;

            case 1281:
                shareTask = new ShareTask(this, handler, GetAchievementActivity.createShareView(activity, R.layout.share_achievement_ins, userStats, userStats.getLevel()), "", 8195);
                break;

            case 1282:
                showShareView(8196);
                break;

            case 1283:
                showShareView(8197);
                break;
        }
    }
}
