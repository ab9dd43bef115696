package app.tts;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

class ActionIds {
    static final int FIRST_BUTTON = R.id.tts_more_engines;
    static final int SECOND_BUTTON = R.id.tts_choose_engine;
}
