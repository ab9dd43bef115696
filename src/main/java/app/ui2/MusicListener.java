package app.ui2;

import android.os.Bundle;

/** Told what the music player plays: its playback state (PlaybackState.STATE_*) and the track's title and art. */
public interface MusicListener {
    void onPlayStateChanged(int state);

    void onRefresh();

    void onMetadataChanged(Bundle metadata);
}
