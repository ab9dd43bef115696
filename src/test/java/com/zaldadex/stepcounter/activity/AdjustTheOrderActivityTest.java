package com.zaldadex.stepcounter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.zaldadex.stepcounter.data.TodayCardConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import r4.State;
import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** Reordering the home cards: the new order is saved and broadcast to the home screen, which follows it. */
@RunWith(RobolectricTestRunner.class)
public class AdjustTheOrderActivityTest {
    // The action AdjustTheOrderActivity sends (the app's string, passed through StringDecoder).
    private static final String ACTION = "AHQRcAZyCGMFZRUuDmUObBNoUG5WZjZ0GmUWc113FWwYaRpnBnIIYwVlFS4WZQtvCmVFZUAuHkMgSSpOLEw7QzJMK0IgTyhELUE0VDlBK0oyU2VffVIbRSZfJkgyTjNF";

    @Test
    public void movedCardOrderIsBroadcastOnBackAndShownOnHome() {
        ActivityController<MainActivity> homeScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = homeScreen.get();
        RecyclerView cards = home.findViewById(R.id.rv_today_cards);
        int first = cards.getAdapter().getItemViewType(0), second = cards.getAdapter().getItemViewType(1);
        ActivityController<AdjustTheOrderActivity> orderScreen = Robolectric.buildActivity(AdjustTheOrderActivity.class).setup();
        AdjustTheOrderActivity activity = orderScreen.get();
        List<TodayCardConfig> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add((TodayCardConfig) intent.getSerializableExtra("EG8aZhtn"));
            }
        }, new IntentFilter(ACTION));

        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        State state = WrapperAdapterUtils.findWrappedAdapter(list.getAdapter(), State.class);
        List<Integer> before = new ArrayList<>();
        for (int i = 0; i < state.getItemCount(); i++) before.add((int) state.getItemId(i));
        state.onMoveItem(0, 1);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        TodayCardConfig saved = received.get(0);
        assertNotNull(saved);
        assertEquals(before.get(1), saved.getConfigList().get(0));
        assertEquals(before.get(0), saved.getConfigList().get(1));
        assertEquals(second, cards.getAdapter().getItemViewType(0));
        assertEquals(first, cards.getAdapter().getItemViewType(1));
        // their invite observers would take later tests' events
        orderScreen.pause().stop().destroy();
        homeScreen.pause().stop().destroy();
    }
}
