package com.zaldadex.stepcounter.service;

import android.content.ComponentName;
import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.text.TextUtils;

import java.util.List;

import app.ui2.MediaSessionHelper;
import app.ui2.MusicListener;
import app.util3.AppSettingsHelper;
import app.util3.MusicBinder;

/**
 * Music control during a workout. As a notification listener (granted by the user) it may see the phone's active
 * media sessions; the workout screen binds it to follow and steer the chosen music app's session.
 */
public class MusicControllerService extends NotificationListenerService {
    private final MusicBinder<MusicControllerService> binder = new MusicBinder<>(this);
    private MusicListener listener;
    private MediaController controller;

    private final MediaController.Callback callback = new MediaController.Callback() {
        @Override
        public void onPlaybackStateChanged(android.media.session.PlaybackState state) {
            if (listener != null && state != null) listener.onPlayStateChanged(state.getState());
        }

        @Override
        public void onMetadataChanged(android.media.MediaMetadata metadata) {
            if (listener != null && metadata != null) listener.onMetadataChanged(MediaSessionHelper.toBundle(metadata));
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return binder;
    }

    public void registerCallback(MusicListener listener) {
        this.listener = listener;
        refresh();
    }

    /** Follows the chosen music app's session (the first active one if it has none) and reports its state. */
    public void refresh() {
        MediaController found = findController(AppSettingsHelper.getStoredPackage(this));
        if (found == null) found = findController(null);
        if (controller != null && (found == null || !controller.getSessionToken().equals(found.getSessionToken()))) {
            controller.unregisterCallback(callback);
        }
        if (found != null && (controller == null || !controller.getSessionToken().equals(found.getSessionToken()))) {
            found.registerCallback(callback);
        }
        controller = found;
        if (controller != null) {
            callback.onPlaybackStateChanged(controller.getPlaybackState());
            callback.onMetadataChanged(controller.getMetadata());
        }
    }

    /** Sends the key to the chosen music app's session. */
    public boolean sendKey(int keyCode) {
        return MediaSessionHelper.dispatchKey(findController(AppSettingsHelper.getStoredPackage(this)), keyCode);
    }

    /** Sends the key to whichever session is active. */
    public boolean trySendKey(int keyCode) {
        return MediaSessionHelper.dispatchKey(findController(null), keyCode);
    }

    public void release() {
        if (controller != null) controller.unregisterCallback(callback);
        controller = null;
        listener = null;
    }

    private MediaController findController(String packageName) {
        try {
            MediaSessionManager manager = (MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE);
            List<MediaController> sessions = manager.getActiveSessions(new ComponentName(this, MusicControllerService.class));
            for (MediaController c : sessions) {
                if (TextUtils.isEmpty(packageName) || packageName.equals(c.getPackageName())) return c;
            }
        } catch (SecurityException e) {
            // notification access not granted
        }
        return null;
    }
}
