/*
 * Lets the user reorder the cards of a TodayCardConfig by dragging, and saves the result when the
 * screen is left. onCreate loads the config, copies its order list and status map into snapshots,
 * and only then builds the drag-and-drop list. The list gets a State built from the live config's
 * own list and map, not from the snapshots. On back or stop, saveConfigIfChanged compares the live
 * values with the snapshots; if they differ, it stores a copy and sends it out in a local
 * broadcast.
 */
package com.zaldadex.stepcounter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.stepcounter.data.TodayCardConfig;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.resource.StringDecoder;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import r4.State;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

import stats.AnalyticsLogger;
import vl.ReminderUtils;
import app.text.StringUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.stats.TodayCardManager;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import xg.Bootstrap;
import startup.Initializer;

import j5.FontManager;
import j5.Holder;

import a5.ColorManager;

public final class AdjustTheOrderActivity extends BaseActivity {
   /**
    * Log tag, also passed to AnalyticsLogger when cleanup in onDestroy throws.
    */
   private final String tag;
   private Toolbar toolbar;
   private RecyclerView recyclerView;
   private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
   private RecyclerViewDragDropManager dragHelper;
   private TodayCardConfig cardConfig;
   /**
    * Copy of the status map as loaded in onCreate; saveConfigIfChanged compares the live map
    * against it.
    */
   private HashMap<Integer, Boolean> cardStatus;
   /**
    * Copy of the card order as loaded in onCreate, the baseline for detecting a reorder.
    */
   private List<Integer> initialConfigList;
   /**
    * Set by onBackPressed so that onStop, which also runs after finish(), does not save a second
    * time.
    */
   private boolean backPressed;
   /**
    * Holds the State built by StateFactory; it is created on the first getState call, so
    * cardConfig must already be assigned by then.
    */
   private final Lazy lazyState;

   public AdjustTheOrderActivity() {
      this.tag = StringDecoder.decode("MmQedQF0PU8cZAJyJ2N0", "testflag");
      this.cardStatus = new HashMap<>();
      this.initialConfigList = new ArrayList<>();
      // Builds the State from the current cardConfig and isEnabled(); if cardConfig is still
      // unset, it throws an uninitialized-property exception instead of building a State.
      final class StateFactory extends Lambda<State> implements Function0<State> {
         StateFactory() {
            super(0);
         }

         @Override
         public final State invoke() {
            TodayCardConfig config = AdjustTheOrderActivity.this.cardConfig;
            TodayCardConfig statusConfig = null;
            if (config == null) {
               // The call always throws, so the null assignment below it is never reached.
               Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("EG8aZhtn", "testflag"));
               config = null;
            }

            List cardList = config.getConfigList();
            config = AdjustTheOrderActivity.this.cardConfig;
            if (config == null) {
               Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("EG8aZhtn", "testflag"));
            } else {
               statusConfig = config;
            }

            HashMap cardStatus = statusConfig.getStatusMap();
            boolean enabled = AdjustTheOrderActivity.this.isEnabled();
            return new State(cardList, cardStatus, enabled);
         }
      };
      // LazyKt.lazy with no mode argument is synchronized, so the factory runs at most once even
      // if getState is called from several threads.
      this.lazyState = LazyKt.lazy((Function0)(new StateFactory()));
   }

   /**
    * Needs the layout set by setContentView first, or findViewById returns null and the not-null
    * check throws.
    */
   private final void initViews() {
      View view = this.findViewById(R.id.toolbar);
      Intrinsics.checkNotNullExpressionValue(view, StringDecoder.decode("FWkaZCRpDHcseS5kTlJBaQMuRW9dbD1hBik=", "testflag"));
      this.toolbar = (Toolbar)view;
      view = this.findViewById(R.id.mRecyclerView);
      Intrinsics.checkNotNullExpressionValue(view, StringDecoder.decode("FWkaZCRpDHcseS5kTlJBaQMuXFJXYyZjGGUXVhplAyk=", "testflag"));
      this.recyclerView = (RecyclerView)view;
   }

   /**
    * The first call runs StateFactory; later calls return the same State instance.
    */
   private final State getState() {
      return (State)this.lazyState.getValue();
   }

   /**
    * Wraps the State adapter in the drag-and-drop manager and wires it to the RecyclerView. The
    * wrapped adapter is set on the view before attachRecyclerView is called, and both the manager
    * and the adapter are kept in fields for release in onDestroy.
    */
   private final void setupRecyclerView() {
      // The drag manager is assigned to dragHelper in the same expression; createWrappedAdapter
      // returns the wrapper around State, and the list uses that wrapper, not State itself.
      RecyclerView.Adapter wrappedAdapter = (this.dragHelper = new RecyclerViewDragDropManager()).createWrappedAdapter(this.getState());
      Intrinsics.checkNotNullExpressionValue(wrappedAdapter, StringDecoder.decode("HlIRYwtjBWUcVg5lEUQdYQBEQ29CTT5uloDDZSRyFXADZRBBFmEZdAtyT20nZA5wE2VDKQ==", "testflag"));
      this.adapter = (RecyclerView.Adapter)wrappedAdapter;
      RecyclerView target = null;
      RecyclerView view = this.recyclerView;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("HlIRYwtjBWUcVg5ldw==", "testflag"));
         view = null;
      }

      view.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(this)));
      view = this.recyclerView;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("HlIRYwtjBWUcVg5ldw==", "testflag"));
         view = null;
      }

      RecyclerView.Adapter currentAdapter = this.adapter;
      if (currentAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("BHIVcAJlDUEKYRd0A3I=", "testflag"));
         currentAdapter = null;
      }

      view.setAdapter(currentAdapter);
      view = this.recyclerView;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("HlIRYwtjBWUcVg5ldw==", "testflag"));
         view = null;
      }

      view.setItemAnimator(new DraggableItemAnimator());
      RecyclerViewDragDropManager helper = this.dragHelper;
      if (helper == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("HlIRYwtjBWUcVg5lEUQdYQBEQ29CTT5uFWcAcg==", "testflag"));
         helper = null;
      }

      RecyclerView attachedView = this.recyclerView;
      if (attachedView == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("HlIRYwtjBWUcVg5ldw==", "testflag"));
      } else {
         target = attachedView;
      }

      // Attaching enables the drag gestures on the view; it comes last, after the layout manager,
      // adapter and animator are in place.
      helper.attachRecyclerView(target);
   }

   /**
    * Reads the live order and status from cardConfig and saves only on a difference. Order matters
    * in the comparison: [1, 2, 3] against the snapshot [2, 1, 3] counts as a change even though
    * the same cards are present.
    */
   private final void saveConfigIfChanged() {
      TodayCardConfig config = this.cardConfig;
      TodayCardConfig statusConfig = null;
      if (config == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("EG8aZhtn", "testflag"));
         config = null;
      }

      List newConfigList = config.getConfigList();
      config = this.cardConfig;
      if (config == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("EG8aZhtn", "testflag"));
      } else {
         statusConfig = config;
      }

      HashMap newStatusMap = statusConfig.getStatusMap();
      if (!Intrinsics.areEqual(newConfigList, this.initialConfigList) || !Intrinsics.areEqual(newStatusMap, this.cardStatus)) {
         Log.i(this.tag, StringDecoder.decode("AGECZTFvB2YHZ10ggrji5N-A2YeG5fKYkYKo", "testflag"));
         // Copies into a fresh TodayCardConfig, clearing its list and map first, so the saved and
         // broadcast object holds exactly the live entries in its own collections.
         TodayCardConfig savedConfig = new TodayCardConfig();
         savedConfig.getConfigList().clear();
         savedConfig.getConfigList().addAll(newConfigList);
         savedConfig.getStatusMap().clear();
         savedConfig.getStatusMap().putAll(newStatusMap);
         TodayCardManager.Companion.saveConfig(this, savedConfig, false);
         // Sent through LocalBroadcastManager, so only receivers registered in this app process
         // get the new config, under the extra key used on the next line.
         Intent intent = new Intent(StringDecoder.decode("AHQRcAZyCGMFZRUuDmUObBNoUG5WZjZ0GmUWc113FWwYaRpnBnIIYwVlFS4WZQtvCmVFZUAuHkMgSSpOLEw7QzJMK0IgTyhELUE0VDlBK0oyU2VffVIbRSZfJkgyTjNF", "testflag"));
         intent.putExtra(StringDecoder.decode("EG8aZhtn", "testflag"), savedConfig);
         LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
         // Card 4 was switched on in this session and is in the list
         if (Intrinsics.areEqual(this.cardStatus.get(4), false) && Intrinsics.areEqual(newStatusMap.get(4), true) && newConfigList.contains(4)) {
            ReminderUtils.refresh(this, false);
         }
      }

   }

   /**
    * Installs the toolbar as the action bar, sets the title and the themed up icon, and routes
    * navigation clicks to onBackPressed.
    */
   private final void setupToolbar() {
      Toolbar currentToolbar = this.toolbar;
      if (currentToolbar == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("B28bbBBhcg==", "testflag"));
         currentToolbar = null;
      }

      this.setSupportActionBar(currentToolbar);
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         // The title is a string resource passed through StringUtils.format together with a color
         // from ColorManager.
         actionBar.setTitle((CharSequence)StringUtils.format(this.getString(2131886461), ColorManager.getInstance().getColor(this)));
         actionBar.setDisplayHomeAsUpEnabled(true);
         FontManager.Companion companion = FontManager.Companion;
         Holder colors = this.themeColors;
         Intrinsics.checkNotNullExpressionValue(colors, StringDecoder.decode("B2gRbRdUEHBl", "testflag"));
         actionBar.setHomeAsUpIndicator(companion.getIcon(colors));
      }

      currentToolbar = this.toolbar;
      if (currentToolbar == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("B28bbBBhcg==", "testflag"));
         currentToolbar = null;
      }

      // Sends the up arrow through onBackPressed, so it sets the flag and saves just like the
      // hardware back button.
      currentToolbar.setNavigationOnClickListener(view -> setupToolbar$lambda$3$lambda$1(this, view));
   }

   private static final void setupToolbar$lambda$3$lambda$1(AdjustTheOrderActivity this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, StringDecoder.decode("B2gdc1Yw", "testflag"));
      this$0.onBackPressed();
   }

   /**
    * Always true; this value goes into every State built here.
    */
   private final boolean isEnabled() {
      return true;
   }

   @Override
   public String getPageName() {
      return StringDecoder.decode("lK7V5-KGgKb46ca1g4rw6OS92KG1", "testflag");
   }

   @Override
   public void onBackPressed() {
      // The flag is set before saving and finishing, so the onStop that follows finish() skips its
      // own save.
      this.backPressed = true;
      this.saveConfigIfChanged();
      this.finish();
   }

   /**
    * The order matters: views, then toolbar, then the config and its snapshots, then the list.
    * setupRecyclerView triggers getState, which needs cardConfig already loaded.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bootstrap.init(this);
      Initializer.init(this);
      this.setContentView(R.layout.activity_manage_card);
      this.initViews();
      this.setupToolbar();
      AnalyticsLogger.logEvent(this, StringDecoder.decode("MmQedQF0PWgLTxVkA3IuYxNpR2lGeX9vGkMXZRJ0ZQ==", "testflag"), "");
      this.cardConfig = TodayCardManager.Companion.loadConfig(this);
      HashMap statusMap = this.cardStatus;
      TodayCardConfig config = this.cardConfig;
      if (config == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("EG8aZhtn", "testflag"));
         config = null;
      }

      // putAll and addAll copy the entries into this activity's own collections, so later changes
      // the list makes to the config's map and list do not reach the snapshots.
      statusMap.putAll(config.getStatusMap());
      List configList = this.initialConfigList;
      TodayCardConfig listConfig = this.cardConfig;
      if (listConfig == null) {
         Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("EG8aZhtn", "testflag"));
         listConfig = null;
      }

      configList.addAll(listConfig.getConfigList());
      this.setupRecyclerView();
   }

   /**
    * Releases the drag manager and then every wrapped adapter, and clears the snapshots. Any
    * exception here is reported to AnalyticsLogger instead of being rethrown, so teardown does not
    * crash the app.
    */
   @Override
   protected void onDestroy() {
      super.onDestroy();
      AnalyticsLogger.logEvent(this, StringDecoder.decode("MmQedQF0PWgLTxVkA3IuYxNpR2lGeX9vGkQAcwdyG3k=", "testflag"), "");

      try {
         RecyclerViewDragDropManager helper = this.dragHelper;
         if (helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("HlIRYwtjBWUcVg5lEUQdYQBEQ29CTT5uFWcAcg==", "testflag"));
            helper = null;
         }

         helper.release();
         RecyclerView.Adapter currentAdapter = this.adapter;
         if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("BHIVcAJlDUEKYRd0A3I=", "testflag"));
            currentAdapter = null;
         }

         WrapperAdapterUtils.releaseAll(currentAdapter);
         this.initialConfigList.clear();
         this.cardStatus.clear();
      } catch (Exception e) {
         AnalyticsLogger.sendException(this, this.tag, e, false);
      }

   }

   /**
    * Covers leaving the screen without back, for example by switching apps, so changes are still
    * saved in that case.
    */
   @Override
   protected void onStop() {
      super.onStop();
      // onBackPressed has already saved in that case
      if (!this.backPressed) {
         this.saveConfigIfChanged();
      }

   }
}
