package app.tts;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

class ActionLayouts {
    static final int LAYOUT = R.layout.tts_not_hear_dialog;
}
