package app.achievement;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pedometer.data.ThemeManager;
import app.resource.StringDecoder;
import broadcast.BroadcastHelper;
import app.base.BaseFragment2;
import com.zaldadex.stepcounter.common.helper.ActBroadCastReceiver;
import app.listener.ActionListener;
import app.share.ShareManager;
import stats.AnalyticsLogger;
import milestone.ui.Milestone;
import theme.ThemeUtils;
import app.adapter.AchievementAdapter;
import app.model.AchievementItem;

import java.util.ArrayList;
import java.util.List;

import pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity.AchievementContainerActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity.GetAchievementActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class AchievementListFragment2 extends BaseFragment2 implements ActBroadCastReceiver.Callback, ActionListener {
    List<AchievementItem> items;
    AchievementAdapter adapter;
    RecyclerView recyclerView;
    ActBroadCastReceiver<AchievementListFragment2> shareReceiver;

    @Override
    public void onReceive(Context context, String action, Intent intent) {
        if (StringDecoder.decode("", "").equals(action)) {
            if (items != null && adapter != null) {
                buildItems(items);
                adapter.notifyDataSetChanged();
                if(isActive()) {
                    GetAchievementActivity.launch(context, -1);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Context context = getContext();
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        findViews(view);
        setupRecyclerView(context);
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
        buildItems(items);

        adapter = new AchievementAdapter(context, items);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        int theme = ThemeManager.ComponentHolder.get(context).getThemeId();
        recyclerView.setBackgroundColor(getResources().getColor(ThemeUtils.ThemeColors.getBackgroundColorRes(theme)));
    }

    void buildItems(List<AchievementItem> items) {
        Context context = getActivity();
        if (context == null) {
            return;
        }

        Milestone userStats = Milestone.getByIndex(context, 0);
        if (userStats == null) {
            return;
        }

        items.clear();
        AchievementItem categoriesHeaderId = new AchievementItem();
        categoriesHeaderId.setViewType(101);
        items.add(categoriesHeaderId);

        AchievementItem stepAchievementId = new AchievementItem();
        stepAchievementId.setId(0);
        stepAchievementId.setViewType(0);
        stepAchievementId.setLabel(context.getString(2131886510));
        if (!userStats.isUnlocked(null)) {
            if ((!ShareManager.getInstance().isNetworkAvailable(context))) {
                stepAchievementId.setSubtitle(context.getString(2131887249));
            } else {
                stepAchievementId.setSubtitle(context.getString(2131887248));
            }
        }
        int latestLevel = userStats.getLevel();
        stepAchievementId.setTitle(userStats.getNextText(context, latestLevel));
        stepAchievementId.setIconRes(userStats.getIconResource(latestLevel, true));
        stepAchievementId.setProgress(userStats.getProgressAt(latestLevel));
        items.add(stepAchievementId);

        AchievementItem challengeHeaderId = new AchievementItem();
        challengeHeaderId.setViewType(101);
        items.add(challengeHeaderId);

        AchievementItem challengeAchievementId = new AchievementItem();
        challengeAchievementId.setId(1);
        challengeAchievementId.setViewType(1);
        challengeAchievementId.setLabel(context.getString(2131886273));
        items.add(challengeAchievementId);

        AchievementItem personalHeaderId = new AchievementItem();
        personalHeaderId.setViewType(101);
        items.add(personalHeaderId);


        AchievementItem personalBestAchievementId = new AchievementItem();
        personalBestAchievementId.setId(2);
        personalBestAchievementId.setViewType(2);
        personalBestAchievementId.setLabel(context.getString(2131886239));
        items.add(personalBestAchievementId);

        AchievementItem specialAchievementHeaderId = new AchievementItem();
        specialAchievementHeaderId.setViewType(101);
        items.add(specialAchievementHeaderId);

        AchievementItem specialAchievementId = new AchievementItem();
        specialAchievementId.setId(3);
        specialAchievementId.setViewType(3);
        specialAchievementId.setLabel(context.getString(2131886992));
        items.add(specialAchievementId);

        AchievementItem othersAchievementSpaceId= new AchievementItem();
        othersAchievementSpaceId.setViewType(101);
        items.add(othersAchievementSpaceId);


        AchievementItem othersAchievementId= new AchievementItem();
        othersAchievementId.setId(4);
        othersAchievementId.setViewType(4);
        othersAchievementId.setLabel(String.format(AnalyticsLogger.getLocale(context), StringDecoder.decode("", ""), context.getString(2131886993), context.getString(ShareManager.getInstance().isConfigured(context, "") ? 2131887149 : 2131887153)));
        items.add(othersAchievementId);


        AchievementItem footerItemId = new AchievementItem();
        footerItemId.setViewType(102);
        items.add(footerItemId);
    }


    @Override
    public int getTitleResId() {
        return 2131886141;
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
        int id = achievementItem.getId();
        switch (id) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                AchievementContainerActivity.openCategory(activity, id);
        }
    }
}
