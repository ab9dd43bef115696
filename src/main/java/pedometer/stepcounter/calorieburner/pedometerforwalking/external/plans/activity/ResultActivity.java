/*
 * Shows the screen that follows a finished plan workout. On create it binds views, counts the
 * records saved in the current week and reads the weekly goal, then fills a week-status widget. On
 * resume it posts message 2, which plays a cheer sound and starts confetti the first time it is
 * handled. Tapping a difficulty icon stores it through PlanManager, logs events and posts message
 * 1, which closes the screen. Back and the close buttons close it at once, and onDestroy releases
 * the sound pool and drops pending messages.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import core.common.base.date.CalendarUtils;
import core.common.base.helpers.CommonUtils;
import core.common.base.helpers.EventLogger;
import core.common.base.helpers.PlanManager;
import core.common.base.helpers.RecordRepository;

import com.zaldadex.stepcounter.common.helper.WeakHandler;

import plans.app.ui.utils.StatusBarUtils;
import plans.app.ui.views.WeekGoalHelper;

import java.util.Calendar;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.AppUtils;
import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.ViewUtils;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class ResultActivity extends BaseActivity implements View.OnClickListener, WeakHandler.HandlerCallback {

    /**
     * Carries the delayed messages back to handleMessage: 1 closes the screen, 2 starts the
     * celebration.
     */
    WeakHandler<ResultActivity> mHandler;
    /**
     * Set by finishActivity so finish() runs once, even if a close tap, back and the delayed
     * message 1 all arrive.
     */
    boolean finishing;

    KonfettiView konfettiView;
    ConstraintLayout rootLayout;

    SoundPool soundPool = null;
    /**
     * Set after the first celebration so later resumes do not replay the sound and confetti.
     */
    boolean cheerPlayed = false;

    /**
     * Size of the record list for the current week window, computed in loadData.
     */
    private int completedDays;
    /**
     * Weekly goal read from preferences and passed through normalizeGoal with unit 1.
     */
    private int planGoal;
    private View weekStatus;

    private TextView titleView;
    private View closeButton, closeButton2;
    private View easyIcon, perfectIcon, brutalIcon;

    private boolean showSubscribe = false;

    private String difficultyName = "";

    /**
     * Stores the choice first, then closes after 500 ms through message 1 so the tap is still seen
     * before the screen goes.
     */
    private void saveDifficulty(int difficulty) {
        PlanManager.getInstance().setDifficulty(difficulty);
        mHandler.sendEmptyMessageDelayed(1, 500L);
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.root);
        konfettiView = findViewById(R.id.kv_robbin);
        weekStatus = (View) (findViewById(R.id.l_week_status));
        titleView=findViewById(R.id.tv_finish_exercise);
        closeButton = findViewById(R.id.iv_finish_close);
        closeButton2 = findViewById(R.id.iv_finish_close2);
        easyIcon = findViewById(R.id.iv_easy);
        perfectIcon = findViewById(R.id.iv_perfect);
        brutalIcon = findViewById(R.id.iv_brutal);
    }

    private void finishActivity() {
        if (!finishing) {
            finishing = true;
            finish();
        }
    }

    /**
     * Reads the intent extras (each defaults to 1 or false when absent), then builds a seven-day
     * window that starts on the configured first day of the week.
     */
    private void loadData() {
        int colorPromary = CommonUtils.getThemeColor(this);
        Intent intent = getIntent();
        int week = 1;
        int day = 1;
        if (intent != null) {
            week = intent.getIntExtra("key_week", 1);
            day = intent.getIntExtra("key_day", 1);
            showSubscribe = intent.getBooleanExtra("key_show_subscribe", false);
        }
        int firstWeekDay = AppUtils.getFirstDayOfWeek(this);
        Calendar cal = Calendar.getInstance();
        int weekDay = cal.get(Calendar.DAY_OF_WEEK);
        // Counts back to the week start. With weekDay 4 and firstWeekDay 0 the offset is 3, so the
        // date moves back three days. A negative result wraps by 7: weekDay 1 with firstWeekDay 1
        // gives -1, which becomes 6.
        int offset = weekDay - firstWeekDay - 1;
        if (offset < 0) {
            offset += 7;
        }
        cal.add(Calendar.DAY_OF_YEAR, -offset);
        // After clearTime, startTime marks the window start and endTime lies exactly seven days
        // later.
        CalendarUtils.clearTime(cal);
        long startTime = cal.getTimeInMillis();
        cal.add(Calendar.DAY_OF_YEAR, 7);
        long endTime = cal.getTimeInMillis();

        completedDays = RecordRepository.queryRecords(this, startTime, endTime).size();
        final int goalUnit = 1;
        // The preference "key_plan_goal" defaults to 0 when unset.
        planGoal = CommonUtils.normalizeGoal(AppUtils.getIntPref((Context) this, "key_plan_goal", (Integer) null, 0), goalUnit, false);

        StatusBarUtils.setColor(this, colorPromary, 5, 0);
    }

    private void setupViews() {
        // On compact layouts the second close button replaces the first, and the title's top
        // (ConstraintSet side 3) is attached to its bottom (side 4) with no margin.
        if (ViewUtils.useCompactLayout((Context) this)) {
            closeButton.setVisibility(View.GONE);
            closeButton2.setVisibility(View.VISIBLE);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rootLayout);
            constraintSet.connect(R.id.tv_finish_exercise, 3, R.id.iv_finish_close2, 4, 0);
            constraintSet.a(R.id.tv_finish_exercise, 0.0F);
            constraintSet.applyTo(rootLayout);
        }
        String text=getString(R.string.well_done_complete);
        ViewUtils.setFitText(titleView, text, 4, 280);
        CommonUtils.setBoldText(titleView,true);

        String statusText = getString(R.string.week_goal_1);
        // planDone sets the low completedDays bits: 3 gives 0b111 = 7. With planGoal 5 the mask is
        // 31, so planUndone = 7. With 7 days and a goal of 5 it is 127 & 31 = 31, capped at the
        // goal.
        int planDone = (1 << completedDays) - 1;
        int planGoal = this.planGoal;
        int planUndone = planDone & ((1 << planGoal) - 1);

        int[] statusIcons = new int[]{
                R.drawable.ic_result_done_star,
                R.drawable.oval_white_trans_ripple,
                R.drawable.oval_white_trans_ripple,
                R.drawable.ic_next_complete_result,
                R.drawable.ic_next_uncomplete_result,
        };
        int[] colors = new int[]{ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.white_70),
                ContextCompat.getColor(this, R.color.white)};

        // Week status view
        WeekGoalHelper.ViewHolder viewHolder = new WeekGoalHelper.ViewHolder(weekStatus);
        // Goal reached; the same test is passed to bindDays below.
        boolean randomPlanEntry = completedDays >= this.planGoal;
        // True only when at least one bit survives the mask, meaning both completedDays and
        // planGoal are above zero.
        boolean isRegulaPlan = planUndone != 0;

        WeekGoalHelper.bindSummary(viewHolder, statusText, randomPlanEntry, isRegulaPlan, completedDays, planGoal, false, colors);
        WeekGoalHelper.bindDays(viewHolder.daysView, -1, planUndone, (completedDays >= this.planGoal), planGoal, (planGoal >= 4),
                1, 0, -1, colors, statusIcons, null);

        // Every clickable view is handled by onClick.
        closeButton.setOnClickListener(this);
        closeButton2.setOnClickListener(this);
        easyIcon.setOnClickListener(this);
        perfectIcon.setOnClickListener(this);
        brutalIcon.setOnClickListener(this);
    }


    /* Sound */
    private void initSoundPool() {
        // Releases any earlier pool so only one stays alive.
        if (soundPool != null) {
            soundPool.release();
        }
        // Uses the Builder on API 21 and later and the older constructor below that, both allowing
        // seven streams on the music channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(7)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .build();
        } else {
            soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 0);
        }
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // Status 0 means the load succeeded. The sample plays once at full volume with no
                // loop. The null check covers a load that finishes after onDestroy has cleared the
                // pool.
                if (status == 0 && soundPool != null) {
                    soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
                }
            }
        });
        // Loading is asynchronous; playback starts from the listener above.
        soundPool.load(this, R.raw.cheer, 1);
    }

    /**
     * Builds a particle system from four theme colours, rectangle and circle shapes and one size,
     * with bounds derived from the screen width.
     */
    private void startConfetti() {
        // 配置 konfetti view

        Shape rect = Shape.RECT;
        Shape circ = Shape.CIRCLE;

        ParticleSystem builder = konfettiView.build();
        builder.a(new int[]{
                getResources().getColor(R.color.lt_yellow),
                getResources().getColor(R.color.lt_orange),
                getResources().getColor(R.color.lt_purple),
                getResources().getColor(R.color.lt_pink)
        });
        builder.a(0d, 359d);
        builder.a(4f, 9f);
        builder.a(true);
        builder.a(1800L);
        builder.a(new Shape[]{rect, circ});
        builder.a(new Size[]{
                new Size(12, 6f)  // size_dp
        });
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The values extend 50 pixels past the screen width on both sides.
        builder.a(-50f, dm.widthPixels + 50f, -50f, -50f);
        // Uses 200 on screens wider than 720 pixels and 100 otherwise, passed along with 2000L.
        builder.a(dm.widthPixels > 720 ? 200 : 100,
                2000L);
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            /* 关闭 */
            case 1:
                finishActivity();
                break;

            case 2:
                // Runs once per activity instance, because onPause only cancels a pending message
                // and does not reset this flag.
                if (!cheerPlayed) {
                    initSoundPool();
                    startConfetti();
                    cheerPlayed = true;
                }
                break;
        }
    }

    @Override
    public String getPageName() {
        // Used as the page label in every event logged by onClick.
        return "完成心情界面";
    }


    @Override
    public void onBackPressed() {
        // Routes back through the guard instead of the default handling.
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        String difficulty;
        // Each icon maps to difficulty 1, 2 or 3. Close buttons log and return before the detail
        // event, and unknown ids are ignored.
        switch (v.getId()) {
            case R.id.iv_easy:
                EventLogger.logEvent(v.getContext(), "点击", getPageName(), "容易", null);
                saveDifficulty(1);
                difficulty = "容易";
                break;
            case R.id.iv_perfect:
                saveDifficulty(2);
                EventLogger.logEvent(v.getContext(), "点击", getPageName(), "适中", null);
                difficulty = "适中";
                break;
            case R.id.iv_brutal:
                saveDifficulty(3);
                EventLogger.logEvent(v.getContext(), "点击", getPageName(), "困难", null);
                difficulty = "困难";
                break;
            case R.id.iv_finish_close:
            case R.id.iv_finish_close2:
                finishActivity();
                EventLogger.logEvent(v.getContext(), "点击", getPageName(), "关闭", null);
                return;
            default:
                return;
        }
        // difficultyName stays empty in this class, so only the difficulty label varies.
        EventLogger.logDetailEvent(v.getContext(), "运动难度", difficultyName, difficulty, null);
    }


    /* Activity 生命周期 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything can post to it; onResume and saveDifficulty depend on it.
        mHandler = new WeakHandler<>(this);
        setContentView(R.layout.activity_result);
        ViewUtils.setupWindow(this);

        // Views are bound before setupViews uses them, and loadData fills completedDays and
        // planGoal before setupViews reads them.
        bindViews();
        loadData();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A short delay before the celebration; if the screen pauses first, onPause cancels it and
        // the next resume posts it again.
        mHandler.sendEmptyMessageDelayed(2, 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the celebration is cancelled; a pending close message 1 still fires.
        mHandler.removeMessages(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // Drops every pending message, including a close still waiting after a difficulty tap.
        mHandler.removeCallbacksAndMessages(null);
    }

}
