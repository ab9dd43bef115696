/*
 * Shows a full-screen page for one achievement and lets the user share it. onCreate reads the
 * type, value and from extras and looks up the achievement by using its type as an index into
 * Achievement.getAll. It closes at once if that lookup fails, or if no value was given and the
 * achievement's "_source_ui" check fails. When from is 0, the page plays confetti and loads a
 * sound, asks other screens to refresh, and arms a rate prompt that fires at most once as the page
 * finishes. Share clicks post the view to share through a WeakHandler, which starts a ShareTask
 * for it. A later message 8192, with an image path in obj, is routed to a share target. The static
 * helpers find and bind the six achievement views, so off-screen share layouts and this page are
 * filled the same way.
 */
package com.zaldadex.stepcounter.achievement.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import lib.step.core.achievement.event.tracker.AchievementTracker;
import lib.step.core.achievement.model.Achievement;
import lib.step.core.achievement.model.ShareHelper;
import lib.step.core.common.base.app.AppUtils;
import lib.step.core.common.utils.DimenUtils;
import lib.step.core.common.utils.IntentHelper;
import lib.step.core.common.utils.TextUtils;

import com.zaldadex.stepcounter.common.helper.ShareTask;
import com.zaldadex.stepcounter.common.helper.WeakHandler;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseActivity;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class GetAchievementActivity extends BaseActivity
        implements View.OnClickListener,
        WeakHandler.HandlerCallback {
    /**
     * Set to true once the page passes its early-exit checks.
     */
    public static boolean achievementShowing;
    View[] achievementViews;
    TextView bottomDesc;
    Group actionAreaGroup;
    Group shareAreaGroup;
    ShareTask shareTask;
    int achievementType;
    /**
     * -1 means no value was given; onCreate replaces it with the achievement's defaultValue before
     * anything is bound.
     */
    int achievementValue;
    ConstraintLayout rootLayout;
    /**
     * Armed only when the ribbon is shown; finishRateCheck clears it, so the broadcast goes out at
     * most once.
     */
    boolean shouldShowRate = false;
    KonfettiView konfettiView = null;
    int soundId;
    SoundPool soundPool = null;
    NotificationManager notificationManager = null;
    boolean showRibbon = true;
    Achievement achievement;
    WeakHandler<GetAchievementActivity> handler;

    /**
     * Opens the page with no value (-1), so onCreate keeps it open only if the "_source_ui" check
     * passes, and then uses the default value.
     */
    public static void launch(Context context, int achievementType) {
        startActivity(context, achievementType, -1, 0);
    }

    /**
     * A type inside the range of getAll checks only that achievement. Any other type, such as -1,
     * scans in order and picks the first achievement whose "_source_test" check passes.
     */
    public static void notifyAchievement(Context context, int achievementType) {

        Achievement[] all = Achievement.getAll(context);
        Achievement notify = null;
        if (achievementType >= 0 && achievementType < all.length) {

            if (all[achievementType].checkSource(context, "_source_test")) {
                notify = all[achievementType];
            }

        } else {
            for (Achievement achievement : all) {
                if (achievement.checkSource(context, "_source_test")) {
                    notify = achievement;
                    break;
                }
            }
        }

        // Once a match is found, checkSource is called again on every achievement, including the
        // matched one, before the page is launched.
        if (notify != null) {
            for (Achievement a : all) {
                a.checkSource(context, "_source_test");
            }
            launch(context, notify.getType());
        }
    }

    /**
     * Puts the three values into the extras read by onCreate and launches through IntentHelper
     * with the caller's context.
     */
    public static void startActivity(Context context, int achievementType, int achievementValue, int from) {

        final Intent intent = new Intent(context, GetAchievementActivity.class);
        intent.putExtra("type", achievementType);
        intent.putExtra("value", achievementValue);
        intent.putExtra("from", from);

        IntentHelper.launchIntent(context, intent);
    }

    public static View createShareView(Context context, int layoutId,
                                       Achievement achievement, int achievementValue) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final RelativeLayout rootLayout = new RelativeLayout(context);
        // With attachToRoot set to true, inflate returns the RelativeLayout root, so the returned
        // view wraps the inflated layout.
        View content = inflater.inflate(layoutId, rootLayout, true);
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(params);

        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The width may be at most the screen width, and the height is unbounded, so the view
        // takes its natural height.
        int wSpec = View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.AT_MOST);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        View[] contentViews = new View[6];
        findAchievementViews(content, contentViews);
        bindAchievementViews(contentViews, achievement, achievementValue);

        // The view is measured and laid out by hand at (0,0) because it is never attached to a
        // window; without this it would have zero size when drawn to an image.
        content.measure(wSpec, hSpec);
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        return content;
    }

    /**
     * The slot order here is the contract that bindAchievementViews relies on: 0 and 1 are the
     * images, 2 to 4 are texts, and 5 is the star image.
     */
    public static void findAchievementViews(View layout, View[] views) {
        views[0] = layout.findViewById(R.id.iv_achievement_bg);
        views[1] = layout.findViewById(R.id.iv_achievement_fg);
        views[2] = layout.findViewById(R.id.tv_achievement_title);
        views[3] = layout.findViewById(R.id.tv_achievement_desc);
        views[4] = layout.findViewById(R.id.tv_get_achievement);
        views[5] = layout.findViewById(R.id.iv_star_with_lines);
    }

    /**
     * The method silently does nothing unless all six slots hold the expected view types. For
     * example, a layout missing one id leaves a null in its slot, and the instanceof check fails.
     */
    public static void bindAchievementViews(View[] views, Achievement achievement, int achievementValue) {
        if (views != null && views.length >= 6) {
            if (views[0] instanceof ImageView
                    && views[1] instanceof ImageView
                    && views[2] instanceof TextView
                    && views[3] instanceof TextView
                    && views[4] instanceof TextView
                    && views[5] instanceof ImageView) {
                ImageView ivAchievementBg = (ImageView) views[0];
                ImageView ivAchievementFg = (ImageView) views[1];
                ImageView ivStar = (ImageView) views[5];
                TextView tvAchievementTitle = (TextView) views[2];
                TextView tvAchievementDesc = (TextView) views[3];
                TextView tvGetAchievement = (TextView) views[4];

                // A negative value hides the star and the get text, and uses index 0 for the
                // images and the title. The description then comes from getNoValueDesc instead of
                // getDesc.
                int valueIndex = achievementValue;
                if (valueIndex < 0) {
                    ivStar.setVisibility(View.GONE);
                    tvGetAchievement.setVisibility(View.GONE);
                    valueIndex = 0;
                }
                achievement.setImages(ivAchievementBg, ivAchievementFg, valueIndex);

                // Type 0 never shows a title; every other type shows the value text in the
                // "ach_font_tg" font.
                if (achievement.getType() == 0) {
                    tvAchievementTitle.setVisibility(View.GONE);
                }else {
                    AppUtils.applyFont(tvAchievementTitle,"ach_font_tg",true);
                    tvAchievementTitle.setText(achievement.getValueText(valueIndex));
                    tvAchievementTitle.setVisibility(View.VISIBLE);
                }

                if (achievementValue < 0) {
                    tvAchievementDesc.setText(achievement.getNoValueDesc(tvAchievementDesc.getContext(), -1));
                } else {
                    tvAchievementDesc.setText(achievement.getDesc(tvAchievementDesc.getContext(), valueIndex));
                }
            }
        }
    }

    private void sendShareMessage(View shareView, int shareType) {
        // Only shares of the live page swap the action area for the share area. Message 8192
        // restores the action area once it arrives.
        if (shareView == rootLayout) {
            actionAreaGroup.setVisibility(View.INVISIBLE);
            shareAreaGroup.setVisibility(View.VISIBLE);
            // apply the group visibility to the layout
            actionAreaGroup.c(rootLayout);
            shareAreaGroup.c(rootLayout);
        }

        // what carries the share type and obj carries the view, which handleMessage passes on to a
        // new ShareTask.
        Message message = handler.obtainMessage(shareType, shareView);
        handler.sendMessage(message);
    }

    @Override
    public String getPageName() {
        return "达成成就页";
    }

    private void showActionArea() {
        actionAreaGroup.setVisibility(View.VISIBLE);
        shareAreaGroup.setVisibility(View.INVISIBLE);
        actionAreaGroup.c(rootLayout);
        shareAreaGroup.c(rootLayout);
    }

    private void finishRateCheck() {
        // Drops any delayed rate check still pending from onPause, so the check never runs twice.
        handler.removeMessages(20);
        if (showRibbon && shouldShowRate) {
            // request the rate prompt
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_LOCAL_BROADCAST_SHOW_RATE"));
        }
        // Cleared whether or not the broadcast was sent, so a later call from onDestroy does
        // nothing.
        shouldShowRate = false;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 20: {
                finishRateCheck();
            }
            break;
            // share image is ready; arg1 holds the share target
            case 8192: {
                // arg1 holds one of the share codes from onClick; the code 8197 shares without a
                // target package, and the other codes name a package.
                int shareTarget = msg.arg1;
                final String title = getString(R.string.share_with);
                final String desc = getString(R.string.share_with_your_friends);
                // If obj is not a String, nothing is shared, but the action area is still restored
                // below.
                if (msg.obj instanceof String) {
                    final String imgSavePath = (String) msg.obj;
                    switch (shareTarget) {
                        case 8194:
                            ShareHelper.shareTo(this, "com.facebook.katana", imgSavePath, title, desc, AppUtils.getShareUrl(this, 3));
                            break;
                        case 8195:
                            ShareHelper.shareTo(this, "com.instagram.android", imgSavePath, title, desc, AppUtils.getShareUrl(this, 4));
                            break;
                        case 8196:
                            ShareHelper.shareTo(this, "com.twitter.android", imgSavePath, title, desc, AppUtils.getShareUrl(this, 5));
                            break;
                        case 8197:
                            ShareHelper.shareTo(this, imgSavePath, title, desc, AppUtils.getShareUrl(this, 2));
                            break;
                    }
                }

                showActionArea();
            }
            break;
            // Each share code starts a new ShareTask, which replaces the previous one held for
            // permission callbacks.
            case 8193:
            case 8194:
            case 8195:
            case 8196:
            case 8197:
                shareTask = new ShareTask(this, handler, (View) msg.obj, "", msg.what);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.iv_more) {
            // The "more" and third-party share buttons share the live page; the other two build
            // separate off-screen layouts sized for their target.
            sendShareMessage(rootLayout, 8197);
        } else if (id == R.id.iv_fb) {
            sendShareMessage(createShareView(this, R.layout.share_achievement_fb,
                    achievement, achievementValue), 8194);
        } else if (id == R.id.iv_ins) {
            sendShareMessage(createShareView(this, R.layout.share_achievement_ins,
                    achievement, achievementValue), 8195);
        } else if (id == R.id.iv_twitter) {
            sendShareMessage(rootLayout, 8196);
        } else if (id == R.id.btn_check_it) {
            // The check-it button records the tap for this type before closing.
            AchievementTracker.trackCheckIt(this, achievementType);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first because finishRateCheck, reached through onDestroy, uses it even when the
        // page finishes early.
        handler = new WeakHandler<>(this);

        {
            final Intent intent = getIntent();
            if (intent != null) {

                // The defaults are type 0, value -1 (no value) and from 0, so an intent without
                // extras shows the ribbon.
                achievementType = intent.getIntExtra("type", 0);
                achievementValue = intent.getIntExtra("value", -1);
                int from = intent.getIntExtra("from", 0);
                showRibbon = from == 0;
            }

            loadAchievement();

            // The short-circuit means the "_source_ui" check runs only when no value was given.
            if (achievement == null || (achievementValue < 0 && !achievement.checkSource(this, "_source_ui"))) {
                finish();
                return;
            }
        }

        if (showRibbon) {
            shouldShowRate = true;
        }

        achievementShowing = true;

        if (achievementValue < 0) {
            // fall back to the achievement's default value
            achievementValue = achievement.defaultValue;
        }
        soundId = AppUtils.getSoundId(this, 33562624);

        // The title and fullscreen window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AchievementTracker.trackPageShown(this);

        setContentView(R.layout.activity_get_achievement);
        // Must run before updateContent, which uses rootLayout, bottomDesc and achievementViews,
        // all set here.
        bindViews();
        // Clears the notification with id 2; any error from the notification service is ignored.
        cancelNotification();
        updateContent();

        if (showRibbon) {
            showRibbon();
            // ask the settings list to refresh
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(new Intent(
                            "steptracker.healthandfitness.walkingtracker.pedometer.ACTION_LOCAL_BROADCAST_UPDATE_SETTING_LIST"));
            // After the ribbon starts, every achievement is run through the "_source_ui" check.
            for (Achievement a : Achievement.getAll(this)) {
                a.checkSource(this, "_source_ui");
            }
        }
    }

    private void showRibbon() {
        AchievementTracker.trackSource(this, "_source_ribbon");
        initSoundPool();

        // Removes the old confetti view and every view that carries the ribbon id, so repeated
        // calls do not stack overlays.
        if (konfettiView != null) {
            ViewParent parent = konfettiView.getParent();
            if (parent != null) {
                ViewGroup p = (ViewGroup) parent;
                p.removeView(konfettiView);
            }
        }

        konfettiView = new KonfettiView(this);
        konfettiView.setId(R.id.main_ribbon_id);

        ViewGroup root = findViewById(R.id.root);
        View v = root.findViewById(R.id.main_ribbon_id);
        while (v != null) {
            root.removeView(v);
            v = root.findViewById(R.id.main_ribbon_id);
        }
        root.addView(konfettiView);
        {
            // The layout params exist only after addView, so the full-size settings are made here.
            ViewGroup.LayoutParams lp = konfettiView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        ParticleSystem particles = konfettiView.build();
        particles.addColors(new int[]{
                getResources().getColor(R.color.yellow_fce18a),
                getResources().getColor(R.color.orange_ff726d),
                getResources().getColor(R.color.purple_b48def),
                getResources().getColor(R.color.pink_f4306d)
        });
        // Particles fly in every direction, between 0 and 359 degrees, at speed 4 to 9, and fade
        // out over 1800 ms.
        particles.setDirection(0.0d, 359.0d);
        particles.setSpeed(4.0f, 9.0f);
        particles.setFadeOutEnabled(true);
        particles.setTimeToLive(1800L);
        particles.addShapes(new Shape[]{Shape.RECT, Shape.CIRCLE});
        particles.addSizes(new Size[]{
                new Size(12, 6.0f),
        });
        float w = 50f;
        particles.setPosition(-w, w + getResources().getDisplayMetrics().widthPixels, -w, -w);
        // Emits 200 particles per second for 2000 ms on screens wider than 720 px, and 100 per
        // second otherwise.
        particles.streamFor((getResources().getDisplayMetrics().widthPixels > 720) ? 200 : 100, 2000L);
    }

    private void cancelNotification() {
        // The manager is looked up only once and then reused.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        try {
            if (notificationManager != null) {
                notificationManager.cancel(2);
            }
        } catch (Exception ignored) {
        }
    }

    private void bindViews() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_fb).setOnClickListener(this);
        findViewById(R.id.iv_twitter).setOnClickListener(this);
        findViewById(R.id.iv_ins).setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
        findViewById(R.id.btn_check_it).setOnClickListener(this);
        bottomDesc = findViewById(R.id.tv_bottom_desc);
        actionAreaGroup = findViewById(R.id.g_action_area);
        shareAreaGroup = findViewById(R.id.g_share_area);
        rootLayout = findViewById(R.id.root);
        achievementViews = new View[6];
        findAchievementViews(rootLayout, achievementViews);
    }

    private void hideRibbon() {
        if (konfettiView != null) {
            konfettiView.setVisibility(View.INVISIBLE);
        }
    }

    private void loadAchievement() {
        Achievement[] all = Achievement.getAll(this);
        achievement = (achievementType >= 0 && achievementType < all.length)
                ? all[achievementType]
                : null;
    }

    private void updateContent() {

        // For type 2, the background image gets a 95:69 height-based ratio and a 209 dp value on
        // its constraint. The ConstraintSet is cloned from the live layout and applied back to it.
        if (achievementType == 2) {
            ConstraintSet set = new ConstraintSet();
            set.clone(rootLayout);
            set.setDimensionRatio(R.id.iv_achievement_bg, "H,95:69");
            set.a(R.id.iv_achievement_bg, DimenUtils.dp(this, 209.0f));
            set.applyTo(rootLayout);
        }

        bottomDesc.setText(TextUtils.withImages(
                this,
                R.string.market_desc,
                new Drawable[]{ContextCompat.getDrawable(this, R.drawable.ic_emoji_fire)},
                13));

        // Binds the already-defaulted value, so the no-value branch runs here only if defaultValue
        // is negative.
        bindAchievementViews(achievementViews, achievement, achievementValue);
    }

    private void initSoundPool() {
        // Releases any earlier pool so that repeated ribbon calls do not leak pools.
        if (soundPool != null) {
            soundPool.release();
        }
        // API 21 and later use the builder with media-use music attributes; older versions use the
        // deprecated constructor on the music stream. Both allow 7 streams.
        soundPool = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new SoundPool.Builder().setMaxStreams(7)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()).build() : new SoundPool(7, AudioManager.STREAM_MUSIC, 0));

        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        // Loading runs asynchronously, and SoundLoadListener gets the completion callback.
        soundPool.load(this, soundId, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        hideRibbon();
        // If the page is destroyed before the 500 ms delay from onPause, the rate check runs here
        // instead.
        finishRateCheck();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The delayed rate check is scheduled only when the page is really closing, not when it is
        // just paused.
        if (isFinishing()) {
            handler.sendEmptyMessageDelayed(20, 500L);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results for code 4096 go to the active ShareTask and skip the superclass.
        // Without a task, they go to the superclass.
        if (requestCode == 4096) {
            if (shareTask != null) {
                shareTask.onPermissionResult(requestCode, permissions, grantResults);
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
