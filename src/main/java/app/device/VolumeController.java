package app.device;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import prefs.AppPrefs;
import app.resource.StringDecoder;
import log.Logger;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class VolumeController {
    private int savedVolume = -1;

    private int startHour = 9;
    private int endHour = 21;
    private int quietVolumePercent = 30;
    private int normalVolumePercent = 10;
    private int reducedVolume = -1;

    private static VolumeController instance;

    private VolumeController () {

    }

    private boolean loadConfig(Context context) {
        try {
            String config = AppPrefs.getString(context, StringDecoder.decode("",""), "");
            if (!TextUtils.isEmpty(config)) {
                JSONObject objConfig = new JSONObject(config);
                if (objConfig.optInt(StringDecoder.decode("",""), 1) != 1) {
                    return false;
                }

                startHour = objConfig.optInt(StringDecoder.decode("",""), 9);
                endHour = objConfig.optInt(StringDecoder.decode("",""), 21);
                quietVolumePercent = objConfig.optInt(StringDecoder.decode("",""), 30);
                normalVolumePercent = objConfig.optInt(StringDecoder.decode("",""), 10);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

    public static VolumeController getInstance() {
        synchronized (VolumeController.class) {
            if (instance == null) {
                instance = new VolumeController();
            }
            return instance;
        }
    }

    public static boolean isMusicPlaying(Context context) {
        try {
            return ((AudioManager) context.getSystemService(StringDecoder.decode("",""))).isMusicActive();
        } catch (Throwable tr) {
            tr.printStackTrace();
            return false;
        }
    }

    public void restoreVolume(Context context) {
        if (!loadConfig(context)) {
            return;
        }
        try {
            AudioManager am = (AudioManager) context.getSystemService(StringDecoder.decode("",""));

            int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);

            if (savedVolume != -1 && savedVolume != currentVolume) {
                if (reducedVolume == currentVolume) {
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                    Logger.getInstance().log(context, StringDecoder.decode("","") + savedVolume);
                }
            }

            savedVolume = -1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void lowerVolume(Context context) {
        if (!loadConfig(context)) {
            return;
        }

        if (AppPrefs.isVolumeAdjustDisabled(context))
            return;

        try {
            AudioManager am = (AudioManager) context.getSystemService(StringDecoder.decode("",""));

            if (am.isMusicActive())
                return;

            int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);

            Logger.getInstance().log(context, StringDecoder.decode("","") + max + StringDecoder.decode("","") + currentVolume);

            Calendar cal = Calendar.getInstance();
            int currentHour = cal.get(Calendar.HOUR_OF_DAY);
            int volumePercent = currentHour >= startHour && currentHour < endHour ? quietVolumePercent : normalVolumePercent;

            int toVolume = (int) (max * volumePercent / 100.0f);

            if (currentVolume > toVolume) {
                savedVolume = currentVolume;
                reducedVolume = toVolume;
                am.setStreamVolume(AudioManager.STREAM_MUSIC, reducedVolume, 0);
                Logger.getInstance().log(context, StringDecoder.decode("","") + reducedVolume);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
