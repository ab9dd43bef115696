package app.tts;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

class TtsIds {
    static final int progressBar = R.id.tts_progress_bar;
    static final int progressText = R.id.tts_progress_text;
}
