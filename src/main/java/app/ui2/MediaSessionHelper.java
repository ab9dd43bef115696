package app.ui2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.media.MediaBrowserService;
import android.view.KeyEvent;

import java.util.List;

/**
 * Controls a music app through its media browser service (no notification access needed):
 * connects, follows its playback state and track, and sends it media keys.
 */
public class MediaSessionHelper {
    private MediaBrowser browser;
    private MediaController controller;
    private MusicListener listener;
    private Context context;

    private final MediaController.Callback callback = new MediaController.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            if (listener != null && state != null) listener.onPlayStateChanged(state.getState());
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            if (listener != null && metadata != null) listener.onMetadataChanged(toBundle(metadata));
        }
    };

    /** Connects to the package's media browser service; false when it has none. */
    public boolean connect(Context context, String packageName, MusicListener listener) {
        Intent intent = new Intent(MediaBrowserService.SERVICE_INTERFACE).setPackage(packageName);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            return false;
        }
        this.context = context.getApplicationContext();
        this.listener = listener;
        ComponentName component = new ComponentName(packageName, services.get(0).serviceInfo.name);
        browser = new MediaBrowser(this.context, component, new MediaBrowser.ConnectionCallback() {
            @Override
            public void onConnected() {
                controller = new MediaController(MediaSessionHelper.this.context, browser.getSessionToken());
                controller.registerCallback(callback);
                refresh();
            }
        }, null);
        browser.connect();
        return true;
    }

    /** Tells the listener the current state and track again. */
    public void refresh() {
        if (controller == null) return;
        callback.onPlaybackStateChanged(controller.getPlaybackState());
        callback.onMetadataChanged(controller.getMetadata());
    }

    public boolean sendKey(int keyCode) {
        return dispatchKey(controller, keyCode);
    }

    public void release() {
        if (controller != null) controller.unregisterCallback(callback);
        if (browser != null) browser.disconnect();
        controller = null;
        browser = null;
        listener = null;
    }

    /** Sends a key press (down and up) to the session; false when there is none or it refused. */
    public static boolean dispatchKey(MediaController controller, int keyCode) {
        if (controller == null) return false;
        long now = SystemClock.uptimeMillis();
        boolean down = controller.dispatchMediaButtonEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        boolean up = controller.dispatchMediaButtonEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
        return down && up;
    }

    /** The track's title and album art under the metadata keys. */
    public static Bundle toBundle(MediaMetadata metadata) {
        Bundle bundle = new Bundle();
        bundle.putString(MediaMetadata.METADATA_KEY_TITLE, metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
        Bitmap art = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
        if (art != null) bundle.putParcelable(MediaMetadata.METADATA_KEY_ALBUM_ART, art);
        return bundle;
    }
}
