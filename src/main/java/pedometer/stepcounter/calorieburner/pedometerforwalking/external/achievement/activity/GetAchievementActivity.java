package pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import broadcast.BroadcastHelper;
import font.FontProvider;
import com.zaldadex.stepcounter.common.helper.WeakHandler;
import hosting.ActivityHost;
import app.resource.StringDecoder;
import app.pedometer.data.ThemeManager;
import app.ui.ShareTask;
import app.share.ShareManager;
import theme.ThemeMode;
import theme.ThemeUtils;
import app.util3.ShareHelper;
import sound.VolumeUtils;

import analytics.Analytics;
import helper.CloseClickListener;
import display.DisplayUtil;
import helper.SessionHelper;

import stats.AnalyticsLogger;
import stats.DensityUtil;
import stats.DrawableSpanHelper;

import milestone.ui.Milestone;
import milestone.ui.MilestoneUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseAdActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.ads.utils.AchievementBannerLifecycle;

import app.prefs2.PrefsHelper;
import app.prefs2.LocaleHelper;
import app.prefs2.TextSizeUtils;

import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;

public class GetAchievementActivity extends BaseAdActivity implements View.OnClickListener, WeakHandler.HandlerCallback, View.OnLayoutChangeListener, ActivityHost {

    private static final String EXTRA_ACHIEVEMENT_TYPE = StringDecoder.decode("", "");
    private static final String EXTRA_LEVEL_INDEX = StringDecoder.decode("", "");
    private static final String EXTRA_AUTO_START_FLAG = StringDecoder.decode("", "");
    private static final String EXTRA_FROM_NOTIFICATION = StringDecoder.decode("", "");
    private static final int MSG_SHARE_RESULT = 8192;
    private static final int MSG_UPDATE_SHARE_DATA = 8193;
    private static final int MSG_SHARE_FB = 8194;
    private static final int MSG_SHARE_INS = 8195;
    private static final int MSG_SHARE_TW = 8196;
    private static final int MSG_SHARE_OTHER = 8197;
    private static final int MSG_CHECK_REPORT_BROADCAST = 20;
    private static final int MSG_CHECK_REPORT_BROADCAST_ONE_SHORT = 21;

    int achievementType;
    Milestone achievementData;
    int level;
    int soundResId;
    WeakHandler<GetAchievementActivity> handler;
    View[] viewArray;
    TextView descText;
    ConstraintLayout rootLayout;
    ConstraintLayout iconLayout;
    Group actionGroup;
    Group shareGroup;
    AppCompatImageView iconBackground;
    ShareTask shareTask;
    boolean pendingReport = false;
    SoundPool soundPool = null;
    NotificationManager notificationManager = null;
    protected ThemeMode styleConfig = ThemeMode.DEFAULT;
    private View iconArea;
    private LinearLayout adLayout2;
    boolean shouldReport = true;
    boolean fromNotification = false;
    int lastPaddingBottom = 0;

    ValueAnimator paddingAnimator = null;
    View bannerHolder;
    public static boolean sIsShowing = false;

    boolean hasSentBroadcast = false;

    private void showActionArea() {
        rootLayout.setBackgroundResource(steptracker.healthandfitness.walkingtracker.pedometer.R.color.pg_transparent);
        actionGroup.setVisibility(View.VISIBLE);
        shareGroup.setVisibility(View.INVISIBLE);
        actionGroup.updatePreLayout(rootLayout);
        shareGroup.updatePreLayout(rootLayout);
    }

    private void animatePaddingBottom(int adHeight) {
        if (isFinishing() || isDestroyed() || rootLayout == null || bannerHolder == null) return;
        if (adHeight < 0) {
            adHeight = 0;
        }
        if (adHeight == lastPaddingBottom) {
            return;
        }
        final int beginMargin = bannerHolder.getPaddingBottom();
        if (beginMargin == adHeight) {
            return;
        }
        if (paddingAnimator != null && paddingAnimator.isRunning()) {
            paddingAnimator.cancel();
        }
        lastPaddingBottom = adHeight;
        paddingAnimator = ValueAnimator.ofInt(beginMargin, adHeight);
        paddingAnimator.addUpdateListener(v -> applyBottomPadding(v));
        paddingAnimator.setInterpolator(new DecelerateInterpolator());
        paddingAnimator.setDuration(400);
        paddingAnimator.start();
    }

    /**
     * 停止检查发送 获取奖杯界面广播
     */
    private void stopPendingReport() {
        handler.removeMessages(MSG_CHECK_REPORT_BROADCAST);
        if (shouldReport && pendingReport) {
            BroadcastHelper.getManager(GetAchievementActivity.this).send(new Intent(StringDecoder.decode("", "")));
        }
        pendingReport = false;
    }

    /**
     * 预先加载music
     */
    private void prepareResources() {
        PrefsHelper.incrementAchievementViews(GetAchievementActivity.this);
        loadSound();
        SessionHelper.flushStats(GetAchievementActivity.this);
    }

    private void cancelNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(StringDecoder.decode("", ""));
        }
        try {
            if (notificationManager != null) {
                notificationManager.cancel(2);
            }
        } catch (Exception ignored) {
        }
    }

    private void sendBroadcastOnce() {
        if (hasSentBroadcast) return;
        hasSentBroadcast = true;
        BroadcastHelper.getManager(this).send(new Intent(StringDecoder.decode("", ""))
                .putExtra(StringDecoder.decode("", ""), 65536));
    }

    private void bindViews() {
        findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.iv_close).setOnClickListener(this);
        findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.iv_fb).setOnClickListener(this);
        findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.iv_twitter).setOnClickListener(this);
        findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.iv_ins).setOnClickListener(this);
        findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.iv_more).setOnClickListener(this);
        findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.btn_check_it).setOnClickListener(this);
        descText = findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.tv_bottom_desc);
        actionGroup = findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.g_action_area);
        shareGroup = findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.g_share_area);
        rootLayout = findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.root);
        iconLayout = findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.cl_achievement_icon);
        iconArea = findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.v_icon_area);
        adLayout2 = findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.ad_achievement_layout);
        bannerHolder = findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.v_banner_holder);
        iconBackground = findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.iv_achievement_bg);
        viewArray = new View[6];
        collectViews(rootLayout, viewArray);
        int width = DisplayUtil.getWidth(this);
        int height = DisplayUtil.getHeight(this);
        // smaller title and description text for type 4 when the screen ratio is below 1.7
        if (width != 0 && height != 0 && 1.0F * width / height < 1.7F && viewArray[2] instanceof TextView && viewArray[3] instanceof TextView && achievementType == 4) {
            TextView textView = (TextView) viewArray[2];
            TextView textView2 = (TextView) viewArray[3];
            int bgSize = getResources().getDimensionPixelSize(steptracker.healthandfitness.walkingtracker.pedometer.R.dimen.cm_sp_20);
            int fgSize = getResources().getDimensionPixelSize(steptracker.healthandfitness.walkingtracker.pedometer.R.dimen.cm_sp_14);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bgSize);
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fgSize);
        }
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setDuration(400);
        adLayout2.setLayoutTransition(layoutTransition);
        iconBackground.post(() -> resizeIconBackground());
    }

    public static void collectViews(View holder, View[] views) {
        views[0] = holder.findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.iv_achievement_bg);
        views[1] = holder.findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.iv_achievement_fg);
        views[2] = holder.findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.tv_achievement_title);
        views[3] = holder.findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.tv_achievement_desc);
        views[4] = holder.findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.tv_get_achievement);
        views[5] = holder.findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.iv_star_with_lines);
    }

    private void loadAchievement() {
        achievementData = Milestone.getByIndex(this, achievementType);
    }

    private void setupViews() {
        if (achievementType == 2) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rootLayout);
            constraintSet.constrainMaxHeight(steptracker.healthandfitness.walkingtracker.pedometer.R.id.iv_achievement_bg, DensityUtil.dpToPx(this, 209.f));
            constraintSet.applyTo(rootLayout);
        }

        Drawable emojiDrawable = ContextCompat.getDrawable(this, steptracker.healthandfitness.walkingtracker.pedometer.R.drawable.ac_emoji_fire);
        Drawable[] drawables = {emojiDrawable};
        CharSequence bottomDesc = DrawableSpanHelper.formatWithDrawables(this, 2131886542, drawables, 13);
        descText.setText(bottomDesc);
        bindAchievementData(viewArray, achievementData, level);
        adLayout2.addOnLayoutChangeListener(this);
    }

    public static void bindAchievementData(View[] viewArray, Milestone achievementData, int level) {
        if (viewArray != null && viewArray.length >= 6) {
            if (viewArray[0] instanceof ImageView
                    && viewArray[1] instanceof ImageView
                    && viewArray[2] instanceof TextView
                    && viewArray[3] instanceof TextView
                    && viewArray[4] instanceof TextView
                    && viewArray[5] instanceof ImageView) {

                ImageView bgIcon = (ImageView) viewArray[0];
                ImageView fgIcon = (ImageView) viewArray[1];
                ImageView container = (ImageView) viewArray[5];
                TextView titleText = (TextView) viewArray[2];
                TextView descText = (TextView) viewArray[3];
                TextView getAchievement = (TextView) viewArray[4];

                // a negative level shows the next goal instead of a reached level
                int index = level;
                if (level < 0) {
                    container.setVisibility(View.GONE);
                    getAchievement.setVisibility(View.GONE);
                    index = 0;
                }

                achievementData.setIcons(bgIcon, fgIcon, index);

                if (achievementData.getLevelCount() == 0) {
                    titleText.setVisibility(View.GONE);
                } else {
                    FontProvider.applyFont(titleText, true);

                    CharSequence title = achievementData.getLabel(titleText.getContext(), index);
                    titleText.setText(title);
                    titleText.setVisibility(View.VISIBLE);
                }

                CharSequence desc;
                if (level < 0) {
                    desc = achievementData.getNextText(descText.getContext(), -1);
                } else {
                    desc = achievementData.getDisplayText(descText.getContext(), index);
                }

                descText.setText(desc);
            }
        }
    }

    public static void runResizeIcon(GetAchievementActivity activity) {
        activity.resizeIconBackground();
    }

    public static void dispatchPaddingUpdate(GetAchievementActivity activity, ValueAnimator animator) {
        activity.applyBottomPadding(animator);
    }

    private void applyBottomPadding(ValueAnimator animation) {
        if (!isAlive() || bannerHolder == null) return;
        int value = (int) animation.getAnimatedValue();
        bannerHolder.setPadding(0, 0, 0, value);
    }

    private void resizeIconBackground() {
        if (isFinishing() || isDestroyed() || iconBackground == null) return;
        int width = iconBackground.getMeasuredWidth();
        int height = iconBackground.getMeasuredHeight();
        if (width == 0 || height == 0) return;
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(iconLayout);
        constraintSet.constrainWidth(steptracker.healthandfitness.walkingtracker.pedometer.R.id.iv_achievement_bg, (int) (width * 0.95F));
        constraintSet.constrainHeight(steptracker.healthandfitness.walkingtracker.pedometer.R.id.iv_achievement_bg, (int) (height * 0.95F));
        constraintSet.applyTo(iconLayout);
    }

    private void loadSound() {
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool.Builder()
                .setMaxStreams(7)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build())
                .build();
        WeakReference<Context> contextRef = new WeakReference<>(getApplicationContext());
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            Context context = contextRef.get();
            if (context == null) return;
            if (!isAlive() || soundPool == null) return;
            float vol = VolumeUtils.getVolume(context);
            int streamId = soundPool.play(sampleId, vol, vol, 1, 0, 1.0f);
            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + streamId);
            CloseClickListener.INSTANCE.markPlayed(context, 100L);
        });
        soundPool.load(this, soundResId, 1);
    }

    public static View createShareView(Context context, int layoutId, Milestone query, int level) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout parent = new RelativeLayout(context);
        View shareCardView = inflater.inflate(layoutId, parent, true);
        shareCardView.setLayoutDirection(LocaleHelper.isRtlLayout(context) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(lp);
        int parentWidth = View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        int parentHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        View[] views = new View[6];
        collectViews(shareCardView, views);
        bindAchievementData(views, query, level);
        shareCardView.measure(parentWidth, parentHeight);
        shareCardView.layout(0, 0, shareCardView.getMeasuredWidth(), shareCardView.getMeasuredHeight());
        return shareCardView;
    }

    private void sendShareMessage(View view, int type) {
        if (view == rootLayout) {
            rootLayout.setBackgroundResource(ThemeUtils.colors.resolve(this));
            actionGroup.setVisibility(View.INVISIBLE);
            shareGroup.setVisibility(View.VISIBLE);
            actionGroup.updatePreLayout(rootLayout);
            shareGroup.updatePreLayout(rootLayout);
        }
        handler.obtainMessage(type, view).sendToTarget();
    }

    public static void start(Context context, int achievementType, int level, int shouldReport) {
        startWithArgs(context, achievementType, level, shouldReport, false);
    }

    public static void startWithArgs(Context context, int achievementType, int level, int shouldReport, boolean fromNotification) {
        Intent i = new Intent(context, GetAchievementActivity.class);
        i.putExtra(EXTRA_ACHIEVEMENT_TYPE, achievementType);
        i.putExtra(EXTRA_LEVEL_INDEX, level);
        i.putExtra(EXTRA_AUTO_START_FLAG, shouldReport);
        i.putExtra(EXTRA_FROM_NOTIFICATION, fromNotification);
        AnalyticsLogger.launchActivity(context, i);
    }

    public static void startWithFlag(Context context, int achievementType, boolean fromNotification) {
        startWithArgs(context, achievementType, -1, 0, fromNotification);
    }

    public static void launch(Context context, int achievementIndex) {
        launchIfPossible(context, achievementIndex, true);
    }

    public static void launchIfPossible(Context context, int milestoneIndex, boolean fromNotification) {
        int type = MilestoneUtils.findSourceIndex(context, milestoneIndex);
        if (PrefsHelper.isSupportedDevice()) {
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + milestoneIndex + StringDecoder.decode("", "") + type);
        }
        if (type >= 0) {
            startWithFlag(context, type, fromNotification);
        }
    }

    @Override
    public String getPageName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_SHARE_DATA:
            case MSG_SHARE_FB:
            case MSG_SHARE_INS:
            case MSG_SHARE_TW:
            case MSG_SHARE_OTHER:
                shareTask = new ShareTask(this, handler, (View) msg.obj, "", msg.what);
                break;
            case MSG_CHECK_REPORT_BROADCAST:
                stopPendingReport();
                break;
            case MSG_CHECK_REPORT_BROADCAST_ONE_SHORT:
                if (shouldReport) {
                    if (!isFinishing()) {
                        prepareResources();
                    }
                    BroadcastHelper.getManager(GetAchievementActivity.this).send(new Intent(StringDecoder.decode("", "")));
                    MilestoneUtils.applySourceCheck(GetAchievementActivity.this, StringDecoder.decode("", ""));
                }
                break;
            case MSG_SHARE_RESULT:
                if (msg.obj instanceof String) {
                    String subject = getString(2131886823);
                    String content = getString(2131886824);
                    int type = msg.arg1;
                    if (PrefsHelper.isTestMode()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(StringDecoder.decode("", ""));
                        View view = LayoutInflater.from(this).inflate(steptracker.healthandfitness.walkingtracker.pedometer.R.layout.debug_weekly_shareimg, null);
                        ImageView img = view.findViewById(steptracker.healthandfitness.walkingtracker.pedometer.R.id.img);
                        RequestBuilder<Drawable> into = Glide.with(this).load(new File(String.valueOf(msg.obj))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true);
                        into.into(img);
                        builder.setView(view);
                        Dialog dialog = builder.create();
                        Window window = dialog.getWindow();
                        window.setBackgroundDrawable(ContextCompat.getDrawable(this, steptracker.healthandfitness.walkingtracker.pedometer.R.color.no_color));
                        window.setLayout(-1, -1);
                        dialog.show();
                        showActionArea();
                        return;
                    }
                    switch (type) {
                        case MSG_SHARE_FB:
                            ShareHelper.shareAfterDownload(this, StringDecoder.decode("", ""), (String) msg.obj, subject, content, ShareManager.getInstance().getShareText(this, 3));
                            break;
                        case MSG_SHARE_INS:
                            ShareHelper.shareAfterDownload(this, StringDecoder.decode("", ""), (String) msg.obj, subject, content, ShareManager.getInstance().getShareText(this, 4));
                            break;
                        case MSG_SHARE_TW:
                            ShareHelper.shareAfterDownload(this, StringDecoder.decode("", ""), (String) msg.obj, subject, content, ShareManager.getInstance().getShareText(this, 5));
                            break;
                        case MSG_SHARE_OTHER:
                            ShareHelper.shareFile(this, (String) msg.obj, subject, content, ShareManager.getInstance().getShareText(this, 2));
                            break;
                    }
                }
                showActionArea();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == steptracker.healthandfitness.walkingtracker.pedometer.R.id.iv_close) {
            finish();
        } else if (id == steptracker.healthandfitness.walkingtracker.pedometer.R.id.btn_check_it) {
            AchievementContainerActivity.selectedTab = 0;
            AchievementContainerActivity.open(this, achievementType);
            finish();
        } else if (id == steptracker.healthandfitness.walkingtracker.pedometer.R.id.iv_more) {
            View shareView = rootLayout;
            sendShareMessage(shareView, MSG_SHARE_OTHER);

        } else if (id == steptracker.healthandfitness.walkingtracker.pedometer.R.id.iv_fb) {
            View shareView = createShareView(this, steptracker.healthandfitness.walkingtracker.pedometer.R.layout.share_achievement_fb, achievementData, level);
            sendShareMessage(shareView, MSG_SHARE_FB);
        } else if (id == steptracker.healthandfitness.walkingtracker.pedometer.R.id.iv_ins) {
            View shareView = createShareView(this, steptracker.healthandfitness.walkingtracker.pedometer.R.layout.share_achievement_ins, achievementData, level);
            sendShareMessage(shareView, MSG_SHARE_INS);
        } else if (id == steptracker.healthandfitness.walkingtracker.pedometer.R.id.iv_twitter) {
            View shareView = rootLayout;
            sendShareMessage(shareView, MSG_SHARE_TW);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        styleConfig = ThemeManager.ComponentHolder.forContext(this).getThemeMode();
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        TextSizeUtils.applyScale(this);
        handler = new WeakHandler<>(this);
        Intent intent = getIntent();
        if (intent != null) {
            achievementType = intent.getIntExtra(EXTRA_ACHIEVEMENT_TYPE, 0);
            level = intent.getIntExtra(EXTRA_LEVEL_INDEX, -1);
            int anInt = intent.getIntExtra(EXTRA_AUTO_START_FLAG, 0);
            shouldReport = anInt == 0;
            fromNotification = intent.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false);
        }
        loadAchievement();
        if (achievementData == null || (level < 0 && !achievementData.checkUnlock(StringDecoder.decode("", "")))) {
            sendBroadcastOnce();
            finish();
            return;
        }
        if (shouldReport) {
            pendingReport = true;
        }
        sIsShowing = true;
        if (level < 0) {
            level = achievementData.currentIndex;
        }
        soundResId = steptracker.healthandfitness.walkingtracker.pedometer.R.raw.victory_stinger;
        setContentView(steptracker.healthandfitness.walkingtracker.pedometer.R.layout.activity_get_achievement);
        bindViews();
        if (fromNotification) {
            cancelNotification();
        }
        setupViews();
        if (shouldReport && handler != null) {
            handler.sendEmptyMessageDelayed(MSG_CHECK_REPORT_BROADCAST_ONE_SHORT, 50);
        }
        getLifecycle().addObserver(new AchievementBannerLifecycle(this, adLayout2));
    }

    @Override
    protected void onDestroy() {
        if (paddingAnimator != null) {
            paddingAnimator.cancel();
            paddingAnimator = null;
        }
        if (adLayout2 != null) {
            adLayout2.removeOnLayoutChangeListener(this);
        }
        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        stopPendingReport();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        sendBroadcastOnce();
    }

    @Override
    public void onLayoutChange(View v,
                               int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (isFinishing()) {
            if (paddingAnimator != null) paddingAnimator.cancel();
            return;
        }
        if (adLayout2 == null) return;
        animatePaddingBottom(adLayout2.getMeasuredHeight());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            if (shouldReport && pendingReport) {
                MainActivity.ReportState.INSTANCE.setReportPending(true);
            }
            handler.sendEmptyMessageDelayed(MSG_CHECK_REPORT_BROADCAST, 500);
            PrefsHelper.requestCheck(this);
        }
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
    public void onResume() {
        super.onResume();
        Analytics.Companion.trackScreen(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    @Override
    public boolean isAdEnabled() {
        return true;
    }
}
