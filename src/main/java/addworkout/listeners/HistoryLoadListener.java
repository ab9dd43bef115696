package addworkout.listeners;

import android.media.SoundPool;

import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui.MixedActivityHistoryActivity;

public final class HistoryLoadListener implements SoundPool.OnLoadCompleteListener {

    public final MixedActivityHistoryActivity activity;

    public HistoryLoadListener(MixedActivityHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        MixedActivityHistoryActivity.onSoundLoaded(this.activity, soundPool, sampleId, status);
    }
}
