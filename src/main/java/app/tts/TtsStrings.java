package app.tts;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** Texts of the speech engine's dialogs. */
class TtsStrings {
    static final int noVoiceDataMessage = R.string.tts_no_voice_data_message;
    static final int installVoiceData = R.string.tts_install_voice_data;
    static final int cancel = R.string.tts_cancel;
    static final int loadingMessage = R.string.tts_loading_message;
    static final int noTtsMessage = R.string.tts_no_tts_message;
    static final int initDialogTitle = R.string.tts_init_dialog_title;
    static final int noTtsTipTitle = R.string.tts_no_tts_tip_title;
    static final int noTtsTipPositive = R.string.tts_no_tts_tip_positive;
    static final int noTtsTipPositiveAfterCheck = R.string.tts_no_tts_tip_positive_after_check;
    static final int chooseEngineTitle = R.string.tts_choose_engine_title;
}
