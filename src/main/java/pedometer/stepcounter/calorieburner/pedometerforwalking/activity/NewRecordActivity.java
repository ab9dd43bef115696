/*
 * Shows a full-screen celebration for a new step record: the count from StepPrefs.newRecordSteps
 * goes into a text view, confetti falls from just above the top edge, and a cheer sound plays once
 * it has loaded. onCreate sets up the window and layout and then calls showRibbon, which calls
 * initSoundPool. onDestroy releases the sound pool and stops the confetti. The confetti view and
 * sound pool are kept in fields so that each setup can tear down the previous instance first.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.activity;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import sound.VolumeUtils;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Size;

import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.StepPrefs;
import app.prefs2.ScreenUtils;

import steptracker.healthandfitness.walkingtracker.pedometer.R;
import steptracker.healthandfitness.walkingtracker.pedometer.anim.RibbonAnimator;

// 创历史新纪录
public class NewRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until the first showRibbon call, then replaced by a new view on each call.
     */
    KonfettiView konfettiView = null;

    /**
     * Created by initSoundPool, then released and set back to null in onDestroy.
     */
    SoundPool soundPool = null;


    private void  showRibbon() {
        StepPrefs.reportNewRecord(NewRecordActivity.this, StepPrefs.newRecordSteps, "_source_ribbon");

        initSoundPool();

        // Detaches the confetti view from any earlier call before a new one is made, so the old
        // one is not left in the layout.
        if (konfettiView!=null){
            final ViewGroup parent = (ViewGroup) konfettiView.getParent();
            if (parent != null) {
                parent.removeView(konfettiView);
            }
        }
        konfettiView = new KonfettiView(this);
        konfettiView.setId(R.id.main_ribbon_id);
        ViewGroup viewGroup = findViewById(R.id.root);
        View childView;
        // findViewById returns only the first match, so the loop repeats until root holds no view
        // with the ribbon id.
        while ((childView = viewGroup.findViewById(R.id.main_ribbon_id)) != null) {
            viewGroup.removeView(childView);
        }
        viewGroup.addView(konfettiView);

        // The params are read after addView, which is what gives the view its params, and both
        // sizes are set to fill the parent.
        ViewGroup.LayoutParams params = konfettiView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        nl.dionsegijn.konfetti.ParticleSystem builder = konfettiView.build();

        builder.addColors(getResources().getColor(R.color.lt_yellow), getResources().getColor(R.color.lt_orange), getResources().getColor(R.color.lt_purple), getResources().getColor(R.color.lt_pink));
        builder.setDirection(0.0d, 359.0d);
        builder.setSpeed(4.0f, 9.0f);
        builder.setFadeOutEnabled(true);
        builder.setTimeToLive(1800L);
        builder.addShapes(nl.dionsegijn.konfetti.models.Shape.RECT, nl.dionsegijn.konfetti.models.Shape.CIRCLE);
        builder.addSizes(new Size(12, 6.0f));

        // The emitter spans x from 50 px left of the screen to 50 px past its right edge, at y
        // -50, so particles start just above the visible area.
        builder.setPosition(
                (-50.0f), getResources().getDisplayMetrics().widthPixels + 50.0f, -50.0f, -50.0f);
        int mRibbonMaxNum = 100;
        // px
        int width = getResources().getDisplayMetrics().widthPixels;
        // Only screens strictly wider than 720 px double the count: a 1080 px screen uses 200, and
        // a 720 px screen stays at 100.
        if (width > 720) {
            mRibbonMaxNum = 200;
        }
        builder.streamFor(mRibbonMaxNum, 2000L);

        RibbonAnimator mRibbonAnimator = new RibbonAnimator();
        mRibbonAnimator.start(konfettiView);


    }

    private void  hideRibbon() {
        if (konfettiView != null) {
            konfettiView.setVisibility(View.INVISIBLE);
        }

        if (konfettiView != null && konfettiView.isActive()) {
            konfettiView.reset();
        }
    }


    private void initSoundPool() {
        // Releasing the previous pool first keeps repeated calls from holding more than one pool.
        if (soundPool != null) {
            soundPool.release();
        }

        // SoundPool.Builder exists only from API 21, so older devices use the constructor with the
        // same limit of 7 streams and the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            soundPool = new SoundPool.Builder()
                    //同时可以播放的音频数
                    .setMaxStreams(7)
                    //设置流的类型
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 0);
        }

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                //该方法一定要等sample加载完毕才调用，否则会没声音
                float volume = VolumeUtils.getVolume(NewRecordActivity.this);
                // Plays the sample once, with equal left and right volume, priority 1, loop 0 (no
                // repeat) and normal rate.
                int streamId = soundPool.play(sampleId, volume, volume, 1, 0,1.0f);
                String msg = "sound play return " + streamId;
            }
        });
        // Loading is asynchronous, so playback starts from the listener above when this sample is
        // ready.
        soundPool.load(this, R.raw.cheer, 1);
    }


    @Override
    public String getPageName() {
        return "新纪录界面";
    }

    @Override
    public void onClick(View v) {
        if (v.getId()  == R.id.iv_close){
            finish();
            return;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ScreenUtils.setFullScreen(this);

        setContentView(R.layout.activity_new_record);
        findViewById(R.id.iv_close).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_step_count)).setText(String.valueOf(StepPrefs.newRecordSteps));

        showRibbon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulling the field after release stops a later initSoundPool call from releasing the same
        // pool twice.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }


        hideRibbon();
    }
}
