package app.tts;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

class TtsLayouts {
    static final int initProgressDialog = R.layout.tts_init_progress;
}
