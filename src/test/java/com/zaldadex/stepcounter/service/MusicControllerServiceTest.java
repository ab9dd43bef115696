package com.zaldadex.stepcounter.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui2.MusicListener;

/** The workout's music control follows the playing app's session. */
@RunWith(RobolectricTestRunner.class)
public class MusicControllerServiceTest {

    private static PlaybackState state(int s) {
        return new PlaybackState.Builder().setState(s, 0L, 1f).build();
    }

    @Test
    public void followsThePlayersState() {
        Context context = RuntimeEnvironment.getApplication();
        MediaController player = new MediaSession(context, "player").getController();
        shadowOf(player).setPlaybackState(state(PlaybackState.STATE_PLAYING));
        shadowOf(context.getSystemService(MediaSessionManager.class)).addController(player);

        MusicControllerService service = Robolectric.buildService(MusicControllerService.class).create().get();
        final List<Integer> states = new ArrayList<>();
        service.registerCallback(new MusicListener() {
            @Override
            public void onPlayStateChanged(int s) {
                states.add(s);
            }

            @Override
            public void onRefresh() {
            }

            @Override
            public void onMetadataChanged(Bundle metadata) {
            }
        });
        shadowOf(player).executeOnPlaybackStateChanged(state(PlaybackState.STATE_PAUSED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(PlaybackState.STATE_PLAYING, PlaybackState.STATE_PAUSED), states);
    }
}
