package app.tts;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

class ActionResources {
    static final int BACKGROUND = R.drawable.tts_dialog_bg;
}
