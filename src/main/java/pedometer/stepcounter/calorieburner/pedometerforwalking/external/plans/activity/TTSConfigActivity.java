package pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.tts.TtsManager;
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * The voice-coach settings screen, opened from the tracking settings page: its rows hand on to
 * TtsManager (engine, voice language, the system's speech settings, more engines, voice data, a
 * test phrase).
 */
public class TTSConfigActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_FROM_WORKOUT = "from_workout";

    private TextView engineView;
    private TextView voiceView;

    public static void start(Context context, boolean fromWorkout) {
        Intent intent = new Intent(context, TTSConfigActivity.class);
        intent.putExtra(EXTRA_FROM_WORKOUT, fromWorkout);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tts_config);
        engineView = findViewById(R.id.tv_tts_engine_value);
        voiceView = findViewById(R.id.tv_voice_language_value);
        for (int id : new int[]{R.id.ll_tts_engine, R.id.ll_voice_language, R.id.tv_tts_settings,
                R.id.tv_more_engines, R.id.tv_install_voice_data, R.id.tv_test_voice}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showValues();
    }

    private void showValues() {
        engineView.setText(TtsManager.getEngineLabel(this));
        voiceView.setText(TtsManager.getVoiceLanguage(this));
    }

    @Override
    public void onClick(View v) {
        TtsManager ttsManager = TtsManager.getInstance(this);
        int id = v.getId();
        if (id == R.id.ll_tts_engine) {
            ttsManager.showEnginePicker(this);
        } else if (id == R.id.ll_voice_language) {
            ttsManager.showVoicePicker(this, (dialog, which) -> showValues());
        } else if (id == R.id.tv_tts_settings) {
            TtsManager.openTtsSettings(this);
        } else if (id == R.id.tv_more_engines) {
            TtsManager.openMoreEngines(this);
        } else if (id == R.id.tv_install_voice_data) {
            TtsManager.installTtsData(this);
        } else if (id == R.id.tv_test_voice) {
            ttsManager.playText(getString(R.string.tts_test_phrase));
        }
    }

    /** The picked engine's voice-data check answers here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TtsManager.getInstance(this).onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public String getPageName() {
        return "tts_config";
    }
}
