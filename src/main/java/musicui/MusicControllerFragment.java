package musicui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldadex.stepcounter.service.MusicControllerService;

import java.util.List;

import analytics.AdPlacement;
import analytics.Analytics;
import analytics.EventAction;

import base.BaseFragment;

import broadcast.BroadcastHelper;

import app.listener2.InfoDialog;

import app.ui2.MediaSessionHelper;
import app.ui2.MusicListener;

import app.route.WorkoutRecord;

import app.prefs2.PrefsHelper;

import com.zaldadex.stepcounter.common.helper.ActBroadCastReceiver;

import app.resource.StringDecoder;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

import app.util3.AppSettingsHelper;
import app.util3.ErrorReporter;
import app.util3.MusicBinder;
import app.util3.RouteTracker;

public class MusicControllerFragment extends BaseFragment
        implements View.OnClickListener,
        ActBroadCastReceiver.Callback {
    ViewGroup musicAreaView;
    ImageView playPauseButton;
    ImageView prevButton;
    ImageView nextButton;
    ImageView albumArt;
    ImageView playlistButton;
    TextView titleView;
    TextView musicText;
    private MusicCallback musicCallback;
    private ServiceConnection serviceConnection;
    private MusicControllerService musicService;

    private int playbackState;
    private String trackTitle;
    private Bitmap albumBitmap;

    private MediaSessionHelper remoteController = null;
    private String packageName = null;

    private String lastPackageName = null;

    private boolean hasMusicApp = false;

    private ActBroadCastReceiver<MusicControllerFragment> receiver = null;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void bindMusicService(Context context) {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                MusicBinder binder = (MusicBinder) service;
                musicService = (MusicControllerService) binder.getService();
                musicService.registerCallback(musicCallback);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                musicService = null;
                musicCallback = null;
            }
        };
        Intent intent = new Intent(context, MusicControllerService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void findViews(View view) {
        musicAreaView = view.findViewById(R.id.cl_music_area);
        titleView = musicAreaView.findViewById(R.id.tv_music_title);
        playPauseButton = musicAreaView.findViewById(R.id.iv_music_play_pause);
        nextButton = musicAreaView.findViewById(R.id.iv_music_next);
        prevButton = musicAreaView.findViewById(R.id.iv_music_pre);
        albumArt = musicAreaView.findViewById(R.id.iv_music_icon);
        playlistButton = musicAreaView.findViewById(R.id.iv_music_play_list);
        musicText = musicAreaView.findViewById(R.id.tv_music);
    }

    private void refreshMusicState(Context context) {
        packageName = AppSettingsHelper.getStoredPackage(context);
        boolean hasPackage = AppSettingsHelper.hasPackageInSet(context);
        boolean isEnable = !TextUtils.isEmpty(packageName) && hasPackage;
        int visibility = isEnable ? View.VISIBLE : View.INVISIBLE;
        int musicVisibility = isEnable ? View.INVISIBLE : View.VISIBLE;
        int titleVisibility = isEnable ? View.VISIBLE : View.GONE;

        titleView.setVisibility(titleVisibility);
        playPauseButton.setVisibility(visibility);
        nextButton.setVisibility(visibility);
        prevButton.setVisibility(visibility);
        albumArt.setVisibility(visibility);
        playlistButton.setVisibility(visibility);

        musicText.setVisibility(musicVisibility);
        musicText.setText(PrefsHelper.underlineText(context.getString(2131886704)));
        if (!hasPackage) {
            return;
        }

        if (!TextUtils.isEmpty(packageName)) {
            musicCallback = new MusicCallback();
            PackageManager manager = context.getPackageManager();
            List<ResolveInfo> receivers = AppSettingsHelper.queryReceivers(manager, packageName, null);
            hasMusicApp = receivers.size() > 0;
            lastPackageName = packageName;
            if (AppSettingsHelper.hasPackageInSet(context)) {
                bindMusicService(context);
            } else {
                remoteController = new MediaSessionHelper();
                if (!remoteController.connect(context, packageName, musicCallback)) {
                    remoteController.release();
                    remoteController = null;
                }
            }
        }
    }

    private void setClickListeners() {
        musicAreaView.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        playlistButton.setOnClickListener(this);
    }

    private void sendMediaKey(Context context, int keyCode) {
        boolean success = false;
        if (musicService != null) {
            success = musicService.sendKey(keyCode);
        } else if (remoteController != null) {
            success = remoteController.sendKey(keyCode);
        }
        if (!success) {
            if (hasMusicApp) {
                AppSettingsHelper.sendMediaKey(context, keyCode, this.packageName);
            } else if (musicService != null ? !musicService.trySendKey(keyCode) : !success) {
                AppSettingsHelper.sendMediaKey(context, keyCode, null);
            }
        }
    }

    private void updateViews() {
        if (getContext() == null) {
            return;
        }

        if (playbackState == PlaybackState.STATE_PLAYING) {
            playPauseButton.setImageResource(R.drawable.ic_wp_music_pause);
        } else if (playbackState == PlaybackState.STATE_PAUSED ||
                playbackState == PlaybackState.STATE_STOPPED) {
            playPauseButton.setImageResource(R.drawable.ic_wp_music_play);
        }

        if (TextUtils.isEmpty(trackTitle)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(trackTitle);
        }

        if (albumBitmap != null) {
            albumArt.setImageBitmap(albumBitmap);
        } else {
            albumArt.setImageResource(R.drawable.default_art);
        }
    }

    @Override
    public void onReceive(Context context, String action, Intent intent) {
        Activity act = getActivity();
        if (act != null) {
            if (!act.isFinishing() && !act.isDestroyed()) {
                if (StringDecoder.decode("", "").equals(action)) {
                    if (musicCallback == null) {
                        if (!AppSettingsHelper.hasPackageInSet(act)) {
                            new InfoDialog(act).show();
                            return;
                        }
                    }
                    refreshMusicState(act);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        View view;
        view = inflater.inflate(R.layout.fragment_music_controller, container, false);
        findViews(view);
        setClickListeners();

        refreshMusicState(context);
        this.receiver = new ActBroadCastReceiver<>(this);
        IntentFilter intentFilter = new IntentFilter(
                StringDecoder.decode("", ""));
        BroadcastHelper.getInstance(context).register(receiver, intentFilter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Context context = getContext();
        playPauseButton.setOnClickListener(null);
        nextButton.setOnClickListener(null);
        prevButton.setOnClickListener(null);
        playlistButton.setOnClickListener(null);
        if (receiver != null) {
            BroadcastHelper.getInstance(context).unregister(receiver);
            receiver = null;
        }
        if (musicService != null) {
            musicService.release();
            musicService = null;
        }
        musicCallback = null;
        if (remoteController != null) {
            remoteController.release();
            remoteController = null;
        }
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = getContext();
        this.packageName = AppSettingsHelper.getStoredPackage(context);
        if (!this.packageName.equals(this.lastPackageName)) {
            PackageManager manager = context.getPackageManager();
            List<ResolveInfo> receivers = AppSettingsHelper.queryReceivers(manager, this.packageName, null);
            this.hasMusicApp = receivers.size() > 0;
        }
        this.lastPackageName = this.packageName;
        if (musicCallback == null) {
            if (AppSettingsHelper.hasPackageInSet(context)) {
                refreshMusicState(context);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        if (TextUtils.isEmpty(this.packageName)) {
            this.packageName = AppSettingsHelper.getStoredPackage(context);
            ErrorReporter.logEventWithParam(context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), "");
            if (TextUtils.isEmpty(this.packageName)) {
                AppSettingsHelper.showErrorDialog(context);
                return;
            }
        }
        {
            RouteTracker tracker = RouteTracker.peekInstance();
            if (tracker != null) {
                WorkoutRecord record = tracker.getSensorSettings();
                if (record != null && record.getType() == 2) {
                    Analytics.logEvent(context, AdPlacement.WORKOUT_MUSIC, EventAction.MUSIC_CLICK);
                }
            }

        }
        if (musicCallback == null) {
            if (!AppSettingsHelper.hasPackageInSet(context)) {
                ErrorReporter.logEventWithParam(context,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        "");
                new InfoDialog(context).show();
                return;
            }
        }

        int id = view.getId();
        if (id == R.id.iv_music_play_pause) {
            ErrorReporter.logEventWithParam(context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), "");
            sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        } else if (id == R.id.iv_music_next) {
            ErrorReporter.logEventWithParam(context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), "");
            sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_NEXT);
        } else if (id == R.id.iv_music_pre) {
            ErrorReporter.logEventWithParam(context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), "");
            sendMediaKey(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        } else if (id == R.id.iv_music_play_list) {
            ErrorReporter.logEventWithParam(context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    "");
            AppSettingsHelper.launchOtherApp(context);
        } else if (id == R.id.cl_music_area) {
            ErrorReporter.logEventWithParam(context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    "");
            if (TextUtils.isEmpty(this.packageName)) {
                AppSettingsHelper.launchOtherApp(context);
            }
        }
    }

    private class MusicCallback implements MusicListener {
        @Override
        public void onPlayStateChanged(int state) {
            playbackState = state;
            updateViews();
        }

        @Override
        public void onRefresh() {
            if (musicService != null) {
                musicService.refresh();
            }
            if (remoteController != null) {
                remoteController.refresh();
            }
        }

        @Override
        public void onMetadataChanged(Bundle metadata) {
            trackTitle = metadata.getString(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            albumBitmap = metadata.getParcelable(StringDecoder.decode("", ""));
            updateViews();
        }
    }

}
