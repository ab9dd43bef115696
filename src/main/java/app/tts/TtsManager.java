package app.tts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import speech.SpeechCallback;

/**
 * Implements the audio focus listener so it can be passed to requestAudioFocus and
 * abandonAudioFocus; the callback itself ignores changes.
 */
public class TtsManager implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Request code for a data check made while probing for a default engine; launchCheckTtsData
     * and onActivityResult use the literal 1002, which is the same value.
     */
    private static final int CHECK_TTS_DATA_FOR_TEST = 1002;
    /**
     * Request code for checking one engine the user picked; any passing result with a voice list
     * is accepted.
     */
    private static final int CHECK_TTS_DATA_FOR_RANDOM = 1003;
    /**
     * Preference key that gates requestAudioFocus; while it is false, audio focus is neither
     * requested nor abandoned.
     */
    private static final String KEY_SPEAKER_ENABLE_REQUEST_AUDIO_FOCUS = "speaker_enable_request_audio_focus";
    /**
     * Static and volatile because utterance progress callbacks write it and isSpeaking reads it
     * from other threads; true from onStart until onDone or onError.
     */
    private static volatile boolean speaking;
    /**
     * Work to run on the UI thread after the next engine init; playTextWithCallback sets it and
     * the action clears itself after starting.
     */
    public PendingAction pendingAction;
    /**
     * Created lazily in getInstance under the class lock.
     */
    private static TtsManager instance;
    /**
     * Passed with every utterance in the params bundle under the volume key; 1f is full volume.
     */
    private static float volume = 1f;
    public Context appContext;
    public TextToSpeech tts;
    /**
     * At most this many consecutive re-inits after failed speak calls; retryCount goes back to
     * zero on a successful speak.
     */
    private final int retryLimit = 1;
    private int retryCount = 0;
    public boolean enabled = true;
    /**
     * Weak so the singleton does not keep a finished activity alive; once it is collected
     * getActivity returns null and the dialog code does nothing.
     */
    private WeakReference<Activity> activityRef = null;
    /**
     * Activity class started from the no-TTS tip's positive button; set by init.
     */
    private Class<?> callbackClass = null;
    /**
     * Guards language setup in TtsInitListener against shutdownTts nulling tts at the same time;
     * initTts synchronizes on the instance instead.
     */
    private Object lock = new Object();
    /**
     * Init progress dialog whose bar and text updateProgress fills.
     */
    AlertDialog dialog;
    /**
     * Thread running fakeProgressTask; interrupted by shutdownTts or by the init dialog's cancel
     * button.
     */
    private Thread progressThread;
    /**
     * Indeterminate loading dialog from showLoading; at most one is tracked, since showLoading
     * first calls hideLoading.
     */
    private ProgressDialog progressDialog;
    private TtsInitListener initListener;
    /**
     * When true at onDone, audio focus is released after releaseDelay instead of at once;
     * speakWithCallback clears it, so scheduleRelease has to be called after the speak call.
     */
    private volatile boolean pendingRelease = false;
    /**
     * Milliseconds to keep audio focus after an utterance when pendingRelease is set.
     */
    private long releaseDelay = 1000L;
    private AudioManager audioManager;
    /**
     * Passed to TtsLocaleHelper.resolveLocale together with the saved voice language when the
     * engine finishes init.
     */
    private Locale locale;
    private boolean debugEnabled = false;
    /**
     * Suppresses the loading dialog, the init progress dialog and the no-TTS tip; showEnginePicker
     * and an accepted engine check set it to true.
     */
    public volatile boolean silent = false;
    /**
     * Set after every onInit callback, whether or not init succeeded.
     */
    public volatile boolean initialized = false;
    /**
     * Records whether the last request was granted, so focus is requested or abandoned only once
     * per change.
     */
    private boolean audioFocusHeld = false;
    private AudioFocusReleaser audioFocusReleaser;
    /**
     * Main-thread handler that posts the delayed AudioFocusReleaser.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set when initTts builds an engine; onInit reports the whole seconds elapsed since then.
     */
    private long initStartTime;
    private FakeProgressTask fakeProgressTask;

    public interface PendingAction {
        void execute();
    }

    /**
     * Called by the not-heard dialog's second button in place of opening the engine picker.
     */
    public interface SpeakCallback {
        void onComplete();
    }

    /**
     * Posted with a delay from onDone to abandon audio focus; it holds the manager weakly so a
     * pending post does not keep it reachable, and does nothing if it has been collected.
     */
    private static class AudioFocusReleaser implements Runnable {
        final WeakReference<TtsManager> outerRef;

        public AudioFocusReleaser(TtsManager ttsManager) {
            this.outerRef = new WeakReference<>(ttsManager);
        }

        public void run() {
            TtsManager ttsManager = this.outerRef.get();
            if (ttsManager != null) {
                ttsManager.requestAudioFocus(false);
            }
        }
    }

    /**
     * Runs on progressThread and moves the init dialog's bar toward 80 on a timer until onInit or
     * shutdownTts sets cancelled; it then fills the bar to 100 in quick steps and dismisses the
     * dialog.
     */
    private class FakeProgressTask implements Runnable {
        /**
         * Cap for the timed phase; the loop compares against the literal 80, the same value.
         */
        private final int MAX_PROGRESS = 80;
        /**
         * Volatile because setCancelled is called from the init listener's thread and the UI
         * thread while run loops on progressThread.
         */
        private volatile boolean cancelled;
        /**
         * Last value shown before cancellation; each fill-up step is a quarter of the gap from it
         * to 100.
         */
        private int lastProgress = 0;
        private int progress = 0;

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        public FakeProgressTask() {
            this.cancelled = false;
        }

        public void run() {
            try {
                if (!Thread.currentThread().isInterrupted()) {
                    // Advance slower the further the fake progress gets
                    while (this.progress < 80 && !this.cancelled) {
                        // progress is raised before the sleep, so the shown values run from 1 to
                        // 80. Values 1 to 19 wait 1 s, 20 to 39 wait 1.5 s, 40 to 59 fall through
                        // to the 2 s branch, and 60 to 80 wait 2.5 s, so reaching 80 uncancelled
                        // takes about 141.5 s.
                        this.progress++;
                        if (this.progress < 20) {
                            Thread.sleep(1000);
                        } else if (this.progress >= 20 && this.progress < 40) {
                            Thread.sleep(1500);
                        } else if (this.progress < 40 || this.progress >= 60) {
                            Thread.sleep(2500);
                        } else {
                            Thread.sleep(2000);
                        }
                        // Read on every step because the activity may be gone; updates are only
                        // posted while one is held.
                        Activity activity = TtsManager.this.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    TtsManager.this.updateProgress(FakeProgressTask.this.progress);
                                }
                            });
                        }
                        // Recorded after each timed step so the fill-up below starts from the last
                        // value reached.
                        this.lastProgress = this.progress;
                    }
                    // Once cancelled, fill up the rest in four quick steps
                    if (this.cancelled) {
                        // Example: cancelled at 40, each of the first three steps adds (100 - 40)
                        // / 4 = 15, giving 55, 70 and 85, and the fourth sets 100; lastProgress
                        // does not change here, so the step size stays the same.
                        for (int i = 0; i < 4; i++) {
                            if (i < 3) {
                                this.progress += (100 - this.lastProgress) / 4;
                            } else {
                                this.progress = 100;
                            }
                            Activity activity2 = TtsManager.this.getActivity();
                            if (activity2 != null) {
                                activity2.runOnUiThread(new Runnable() {
                                    public void run() {
                                        TtsManager.this.updateProgress(FakeProgressTask.this.progress);
                                    }
                                });
                            }
                            Thread.sleep(100);
                        }
                    }
                    // Reached when the loop ends without interruption, whether by cancellation or
                    // by reaching 80, so the bar is set to 100 and the init dialog is dismissed.
                    GpsModel.log(TtsManager.this.appContext, "--fakeprogress set 100--" + TtsManager.this.appContext);
                    TtsManager.this.updateProgress(100);
                    TtsManager.this.dismissDialog();
                }
            } catch (InterruptedException e) {
                // An interrupt from shutdownTts or the cancel button ends the task here without
                // setting 100 or dismissing the dialog; the interrupt flag is restored on the
                // thread.
                Thread.currentThread().interrupt();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Plays a test phrase in the background behind the loading dialog, then asks through
     * showConfirmDialog whether it was heard; callback is passed along that dialog chain.
     */
    private class SpeakTask extends AsyncTask<String, Void, Void> {
        private SpeakCallback callback;

        public SpeakTask(SpeakCallback speakCallback) {
            this.callback = speakCallback;
        }

        protected void onPreExecute() {
            if (TtsManager.this.debugEnabled) {
                Log.v("testTTS", "showLoading");
            }
            TtsManager.this.showLoading();
        }

        /**
         * Only the first text is spoken; when none is given, only the closing pause runs.
         */
        protected Void doInBackground(String... texts) {
            if (!(texts == null || texts.length < 1)) {
                if (TtsManager.this.debugEnabled) {
                    Log.v("testTTS", "doInBackground-" + System.currentTimeMillis());
                }
                TextToSpeech textToSpeech = TtsManager.this.initTts();
                // When there is no engine or the holder is not ready, it waits 3 s and then speaks
                // anyway if an engine exists; queue mode 0 flushes anything already queued.
                if (textToSpeech == null || !TtsEngineHolder.get().isReady(TtsManager.this.appContext)) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (textToSpeech != null) {
                        textToSpeech.speak(texts[0], 0, null);
                    }
                } else {
                    textToSpeech.speak(texts[0], 0, null);
                    if (TtsManager.this.debugEnabled) {
                        Log.v("TTSInit", "speak test tts text:" + texts[0]);
                    }
                }
            }
            // Keeps the loading dialog up about 1.5 s longer while the phrase plays, before
            // onPostExecute asks whether it was heard.
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            if (TtsManager.this.debugEnabled) {
                Log.v("testTTS", "doInBackground--" + System.currentTimeMillis());
            }
            return null;
        }

        /**
         * Runs on the UI thread after the background pause.
         */
        protected void onPostExecute(Void result) {
            TtsManager.this.hideLoading();
            TtsManager.this.showConfirmDialog(this.callback);
            if (TtsManager.this.debugEnabled) {
                Log.v("testTTS", "hideLoading");
            }
        }
    }

    /**
     * Engine init callback; the work runs on a new thread, and only running pendingAction is
     * handed back to the UI thread.
     */
    private class TtsInitListener implements TextToSpeech.OnInitListener {
        public void onInit(final int status) {
            new Thread(new Runnable() {
                public void run() {
                    // Stops the timed fake progress as soon as init reports, whatever the status,
                    // so the dialog fills to 100 and closes.
                    if (TtsManager.this.fakeProgressTask != null) {
                        TtsManager.this.fakeProgressTask.setCancelled(true);
                    }
                    // Status 0 is TextToSpeech.SUCCESS; any other status is only reported.
                    if (status == 0) {
                        try {
                            if (!(TtsManager.this.tts == null)) {
                                // The saved voice language and the locale from setLocale are
                                // combined into one locale by TtsLocaleHelper.
                                String voiceLanguage = TtsPrefs.getString4(TtsManager.this.appContext, "voice_language", "");
                                Locale resolveLocale = TtsLocaleHelper.resolveLocale(TtsManager.this.appContext, voiceLanguage, TtsManager.this.locale);
                                // Held so shutdownTts, which takes the same lock, cannot shut down
                                // and null tts between the availability check and setLanguage.
                                synchronized (TtsManager.this.lock) {
                                    int isLanguageAvailable = TtsManager.this.tts.isLanguageAvailable(resolveLocale);
                                    // Codes 0, 1 and 2 mean the language, its country or its
                                    // variant is supported; negative codes mean missing data or no
                                    // support.
                                    if (isLanguageAvailable == 0 || isLanguageAvailable == 1 || isLanguageAvailable == 2) {
                                        TtsManager.this.tts.setLanguage(resolveLocale);
                                        // The English fallback below applies the same rate and
                                        // pitch.
                                        TtsManager.this.tts.setSpeechRate(0.8f);
                                        TtsManager.this.tts.setPitch(1.0f);
                                        // Marks the holder configured only after a language has
                                        // been applied; initTts set it to false before building
                                        // the engine.
                                        TtsEngineHolder.get().configure(TtsManager.this.appContext, true);
                                        // For the Samsung engine, a supported language clears the
                                        // tts_data_not_install flag that checkMissingData reads;
                                        // the fallback branch sets it.
                                        if (TextUtils.equals(TtsManager.getEngineName(TtsManager.this.appContext), "com.samsung.SMT")) {
                                            TtsPrefs.putBoolean2(TtsManager.this.appContext, "tts_data_not_install", false);
                                        }
                                    } else {
                                        // Fall back to English when the chosen language is not available
                                        Locale english = Locale.ENGLISH;
                                        // If English is also unsupported, neither a language nor
                                        // the holder configuration is applied; the success report
                                        // below still runs.
                                        isLanguageAvailable = TtsManager.this.tts.isLanguageAvailable(english);
                                        if (isLanguageAvailable == 0 || isLanguageAvailable == 1 || isLanguageAvailable == 2) {
                                            TtsManager.this.tts.setLanguage(english);
                                            TtsManager.this.tts.setSpeechRate(0.8f);
                                            TtsManager.this.tts.setPitch(1.0f);
                                            TtsEngineHolder.get().configure(TtsManager.this.appContext, true);
                                        }
                                        if (TextUtils.equals(TtsManager.getEngineName(TtsManager.this.appContext), "com.samsung.SMT")) {
                                            TtsPrefs.putBoolean2(TtsManager.this.appContext, "tts_data_not_install", true);
                                        }
                                    }
                                }
                                if (TtsManager.this.debugEnabled) {
                                    Log.v("TTSInit", "TTSInit End time=" + System.currentTimeMillis());
                                }
                                ShortcutIdReader.instance().track("TTS初始化", "成功");
                                // Elapsed time uses integer division, so 2999 ms is reported as 2.
                                ShortcutIdReader.instance().track("TTS初始化耗时", "" + ((System.currentTimeMillis() - TtsManager.this.initStartTime) / 1000));
                            } else {
                                // tts can be null here when the init dialog's cancel button or
                                // shutdownTts ran before this thread.
                                ShortcutIdReader.instance().track("TTS初始化失败", "tts=null");
                            }
                            // For the Google engine, the current voice's features decide
                            // tts_data_not_install: any feature containing notInstalled sets it,
                            // otherwise it is cleared; with null features the flag stays as it
                            // was.
                            if (TextUtils.equals(TtsManager.getEngineName(TtsManager.this.appContext), "com.google.android.tts") && TtsManager.this.tts != null) {
                                Voice voice = TtsManager.this.tts.getVoice();
                                if (voice != null) {
                                    Set<String> features = voice.getFeatures();
                                    boolean notInstalled = false;
                                    if (features != null) {
                                        Iterator<String> it = features.iterator();
                                        while (it.hasNext()) {
                                            String feature = it.next();
                                            if (feature != null && feature.contains("notInstalled")) {
                                                notInstalled = true;
                                                break;
                                            }
                                        }
                                        if (notInstalled) {
                                            TtsPrefs.putBoolean2(TtsManager.this.appContext, "tts_data_not_install", true);
                                        } else {
                                            TtsPrefs.putBoolean2(TtsManager.this.appContext, "tts_data_not_install", false);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in the language setup is reported with its class and
                            // message; initialized is still set below.
                            ShortcutIdReader.instance().track("TTS初始化失败", String.valueOf(e.getClass()) + " " + e.getMessage());
                        }
                    } else {
                        ShortcutIdReader.instance().track("TTS初始化失败", "status=" + status);
                    }
                    // Set whatever the outcome, so it means init has finished, not that it
                    // succeeded.
                    TtsManager.this.initialized = true;
                    // pendingAction runs only if an activity is still held; otherwise it stays set
                    // and a later init with an activity runs it.
                    Activity activity = TtsManager.this.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // Cancels the fake progress again, on the UI thread, when dialogs
                                // are not suppressed.
                                if (!TtsManager.this.silent && TtsManager.this.fakeProgressTask != null) {
                                    TtsManager.this.fakeProgressTask.setCancelled(true);
                                }
                                TtsManager.this.runPendingAction();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Private, so instances come only from getInstance; a failure to get the audio service is
     * printed and leaves audioManager null.
     */
    private TtsManager(Context context) {
        setContext(context);
        try {
            this.audioManager = (AudioManager) this.appContext.getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e2) {
            e2.printStackTrace();
        }
        this.debugEnabled = false;
    }

    /**
     * progressDialog is cleared only after a showing dialog is dismissed; one that is not showing
     * stays referenced.
     */
    protected void hideLoading() {
        try {
            if (this.debugEnabled) {
                Log.v("testTTS", "hideLoading indeterminateProgressDialog != null ?" + (this.progressDialog != null));
            }
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                if (this.debugEnabled) {
                    Log.v("testTTS", "hideLoading indeterminateProgressDialog.isShowing() ?" + this.progressDialog.isShowing());
                }
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the install voice data screen of the saved engine package; when no activity handles
     * it, the exception is printed.
     */
    public static void installTtsData(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
            intent.setPackage(TtsPrefs.getString4(context, "tts_engine_name", ""));
            intent.setFlags(268435456);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first engine whose package name equals name, or null when name is empty, the
     * list is empty or nothing matches; list must not be null.
     */
    public static TextToSpeech.EngineInfo findEngineByName(String name, List<TextToSpeech.EngineInfo> list) {
        if (!TextUtils.isEmpty(name) && list.size() >= 1) {
            for (TextToSpeech.EngineInfo engineInfo : list) {
                if (!TextUtils.isEmpty(engineInfo.name) && name.equals(engineInfo.name)) {
                    return engineInfo;
                }
            }
        }
        return null;
    }

    /**
     * Opens the system text-to-speech settings screen; a missing handler is only printed.
     */
    public static void openTtsSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.android.settings.TTS_SETTINGS");
            intent.setFlags(268435456);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches the Play Store for text-to-speech apps, first inside the store app and, if that
     * launch throws, with the same URL through any handler.
     */
    public static void openMoreEngines(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://play.google.com/store/search?q=text to speech"));
            intent.setFlags(268435456);
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.VIEW");
                intent2.setData(Uri.parse("https://play.google.com/store/search?q=text to speech"));
                intent2.setFlags(268435456);
                context.startActivity(intent2);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Null when no activity was ever given or it has been collected.
     */
    private Activity getActivity() {
        return (this.activityRef == null || this.activityRef.get() == null) ? null : (Activity) this.activityRef.get();
    }

    /**
     * The key spelling tts_engine_lable has to match the writers in showEnginePicker and
     * resetPreferences.
     */
    public static String getEngineLabel(Context context) {
        return TtsPrefs.getString4(context, "tts_engine_lable", "");
    }

    public static String getVoiceLanguage(Context context) {
        return TtsPrefs.getString4(context, "voice_language", "");
    }

    public static void resetVoiceLanguage(Context context) {
        TtsPrefs.putString2(context, "voice_language", "");
    }

    public static String getEngineName(Context context) {
        return TtsPrefs.getString4(context, "tts_engine_name", "");
    }

    /**
     * Returns to the first-run state: once-only dialogs may show again, the stored voice list and
     * default-engine flag are cleared, and no engine is saved, so the next init opens the engine
     * picker unless silent. show_no_tts_tip is not reset here.
     */
    public static void resetPreferences(Context context) {
        TtsPrefs.putBoolean2(context, "has_show_no_voice_data_dialog", false);
        TtsPrefs.putBoolean2(context, "has_checked_default_engine", false);
        TtsPrefs.putStringSync(context, "voice_config", "");
        TtsPrefs.putBoolean2(context, "has_show_tts_not_available_dialog", false);
        TtsPrefs.putStringSync(context, "tts_engine_name", "");
        TtsPrefs.putStringSync(context, "tts_engine_lable", "");
        clearVoiceLanguage(context);
    }

    public static void clearVoiceLanguage(Context context) {
        TtsPrefs.putStringSync(context, "voice_language", "");
    }

    /**
     * Entry point: shows loading, then builds the engine for the saved engine or, with none saved
     * and not silent, opens the engine picker; cls is kept for the no-TTS tip.
     */
    public void init(Class<?> cls) {
        if (this.debugEnabled) {
            Log.v("TTSInit", "start initTTS");
        }
        this.callbackClass = cls;
        showLoading();
        String engineName = TtsPrefs.getString4(this.appContext, "tts_engine_name", "");
        // In silent mode initTts runs even with no saved engine; it then only hides loading and
        // returns the current engine, which may be null.
        if (this.silent || !TextUtils.isEmpty(engineName)) {
            initTts();
        } else {
            showEnginePicker(this.appContext);
        }
    }

    /**
     * Offers to install voice data at most once until resetPreferences clears
     * has_show_no_voice_data_dialog; the flag is written before the activity check, so with no
     * activity the dialog is skipped until that reset.
     */
    private void showNoVoiceDataDialog(final String engineName) {
        if (!TtsPrefs.getBoolean2(this.appContext, "has_show_no_voice_data_dialog", false)) {
            TtsPrefs.putBoolean2(this.appContext, "has_show_no_voice_data_dialog", true);
            final Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(TtsStrings.noVoiceDataMessage);
                        builder.setPositiveButton(TtsStrings.installVoiceData, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                TtsManager.installTtsData(activity);
                                // For the Samsung engine the stored voice list is cleared, so
                                // ensureDefaultEngine will run the data check again.
                                if (TextUtils.equals(engineName, "com.samsung.SMT")) {
                                    TtsPrefs.putStringSync(TtsManager.this.appContext, "voice_config", "");
                                }
                            }
                        });
                        builder.setNegativeButton(TtsStrings.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.create();
                        try {
                            builder.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs the default-engine data check quietly, and only while no voice list is stored; an empty
     * saved engine name makes launchCheckTtsData target the first installed engine.
     */
    public void ensureDefaultEngine(Activity activity) {
        if (TextUtils.isEmpty(TtsPrefs.getString4(activity, "voice_config", ""))) {
            launchCheckTtsData(activity, TtsPrefs.getString4(activity, "tts_engine_name", ""), true, true);
        }
    }

    /**
     * Lists the voices stored in voice_config as localized names and, on a pick, saves the code as
     * voice_language and rebuilds the engine; a stored result other than success leads to the
     * install flow instead.
     */
    public void showVoicePicker(final Context context, final DialogInterface.OnClickListener onClickListener) {
        String voiceConfig = TtsPrefs.getString4(context, "voice_config", "");
        JSONObject jSONObject;
        String currentLanguage;
        try {
            jSONObject = new JSONObject(voiceConfig);
            // A stored result of failed sends the user to install voice data; a config that cannot
            // be parsed, including an empty one, lands in the catch below and starts the install
            // action directly with no toast.
            if (voiceConfig.equals("") || jSONObject.getString("result").equals("failed")) {
                intentInstallTts(context);
                return;
            }
            currentLanguage = TtsPrefs.getString4(context, "voice_language", "");
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent();
                intent.setFlags(268435456);
                intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                context.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            }
            return;
        }
        try {
            final JSONArray voices = new JSONArray(jSONObject.getString("data"));
            String[] names = new String[voices.length()];
            int i = 0;
            // -1 leaves no item checked when the current language is not in the list.
            int selected = -1;
            while (i < voices.length()) {
                String voice = voices.optString(i);
                if (voice.equals(currentLanguage)) {
                    selected = i;
                }
                // Names come from the dash parts: en gives the language alone, en-US gives
                // language - country, for example English - United States on an English device;
                // parts after the second are ignored.
                String[] split = voice.split("-");
                Locale displayLocale = context.getResources().getConfiguration().locale;
                if (split.length == 1) {
                    names[i] = new Locale(split[0]).getDisplayLanguage(displayLocale);
                } else if (split.length > 1) {
                    Locale voiceLocale = new Locale(split[0], split[1]);
                    names[i] = voiceLocale.getDisplayLanguage(displayLocale) + " - " + voiceLocale.getDisplayCountry(displayLocale);
                } else {
                    names[i] = "";
                }
                i++;
            }
            Activity activity = getActivity();
            if (activity != null) {
                new AlertDialog.Builder(activity).setSingleChoiceItems(names, selected, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        try {
                            // which indexes the same voices array the names were built from, so
                            // the raw code is stored, not the label.
                            TtsPrefs.putString2(context, "voice_language", voices.getString(which));
                            ShortcutIdReader.instance().track("TTS点击切换tts语言", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The shutdown is needed because initTts builds a new engine only when tts
                        // is null; the new engine picks up the saved language on init.
                        TtsManager.this.shutdownTts();
                        TtsManager.this.initTts();
                        ShortcutInfoReader.forContext(context).refresh();
                        if (onClickListener != null) {
                            onClickListener.onClick(dialogInterface, which);
                        }
                    }
                }).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent();
                intent.setFlags(268435456);
                intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                context.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike installTtsData, targets no engine package and shows a toast when nothing handles the
     * install action.
     */
    private void intentInstallTts(Context context) {
        try {
            Intent intent = new Intent();
            intent.setFlags(268435456);
            intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(TtsStrings.noTtsMessage), 1).show();
        }
    }

    /**
     * Replaces any tracked loading dialog with a new cancelable, indeterminate one; nothing is
     * shown when silent or without a live, unfinishing activity.
     */
    protected void showLoading() {
        hideLoading();
        if (!this.silent) {
            try {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    if (this.debugEnabled) {
                        Log.v("testTTS", "showLoading context=" + activity.toString());
                    }
                    this.progressDialog = new ProgressDialog(activity);
                    this.progressDialog.setMessage(this.appContext.getString(TtsStrings.loadingMessage));
                    this.progressDialog.setCancelable(true);
                    this.progressDialog.setIndeterminate(true);
                    this.progressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as scheduleRelease with the default 1000 ms delay.
     */
    public void scheduleDefaultRelease() {
        scheduleRelease(1000);
    }

    /**
     * Must be called after speakWithCallback for the utterance, since that call clears
     * pendingRelease; the delay then applies at that utterance's onDone.
     */
    public void scheduleRelease(long delay) {
        this.pendingRelease = true;
        if (this.releaseDelay != delay) {
            this.releaseDelay = delay;
        }
    }

    /**
     * Returns the existing engine if there is one; otherwise builds one for the saved engine name,
     * or returns null when none is saved. Init completes later in TtsInitListener, so a returned
     * engine may not be ready yet. Synchronized on the instance so concurrent callers build at
     * most one engine.
     */
    public TextToSpeech initTts() {
        TextToSpeech result;
        synchronized (this) {
            if (this.tts == null) {
                ShortcutIdReader.instance().track("TTS初始化", "开始");
                this.initStartTime = System.currentTimeMillis();
                // Marks the holder unconfigured until onInit applies a language.
                TtsEngineHolder.get().configure(this.appContext, false);
                String engineName = TtsPrefs.getString4(this.appContext, "tts_engine_name", "");
                if (!TextUtils.isEmpty(engineName)) {
                    // Progress UI only when not silent; the thread is stopped by onInit,
                    // shutdownTts or the dialog's cancel button.
                    if (!this.silent) {
                        showInitDialog();
                        this.fakeProgressTask = new FakeProgressTask();
                        this.progressThread = new Thread(this.fakeProgressTask);
                        this.progressThread.start();
                    }
                    this.initListener = new TtsInitListener();
                    // Built on the application context so the engine is not bound to an activity;
                    // the init result arrives at TtsInitListener.
                    this.tts = new TextToSpeech(this.appContext.getApplicationContext(), this.initListener, engineName);
                    String voiceLanguage = TtsPrefs.getString4(this.appContext, "voice_language", "");
                    // Applies the saved voice language through TtsLocaleHelper right after
                    // construction, before init has finished.
                    TtsLocaleHelper.applyLocale(this.appContext, voiceLanguage);
                }
            }
            // Runs on every call, including when an engine already existed or none could be built.
            hideLoading();
            result = this.tts;
        }
        return result;
    }

    /**
     * Shows a non-cancelable progress dialog on the UI thread, replacing any earlier one; its only
     * button stops init by shutting down the engine and interrupting the progress thread.
     */
    private void showInitDialog() {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    TtsManager.this.dismissDialog();
                    try {
                        TtsManager.this.dialog = new AlertDialog.Builder(activity).setTitle(TtsStrings.initDialogTitle).setView(TtsLayouts.initProgressDialog).setPositiveButton(TtsStrings.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Unlike shutdownTts, this does not take lock or reset the holder
                                // configuration.
                                if (TtsManager.this.tts != null) {
                                    TtsManager.this.tts.shutdown();
                                    TtsManager.this.tts = null;
                                    TtsManager.this.initListener = null;
                                }
                                if (TtsManager.this.progressThread != null) {
                                    TtsManager.this.progressThread.interrupt();
                                    TtsManager.this.progressThread = null;
                                }
                                ShortcutIdReader.instance().track("TTS初始化弹窗", "点击Cancel");
                            }
                        }).setCancelable(false).create();
                        if (!activity.isFinishing()) {
                            TtsManager.this.dialog.show();
                            ShortcutIdReader.instance().track("TTS初始化弹窗", "弹出");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Posts to the UI thread, so progressThread can call it; nothing happens without an activity
     * or when the dialog is not showing.
     */
    private void dismissDialog() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (TtsManager.this.dialog != null && TtsManager.this.dialog.isShowing()) {
                            GpsModel.log(TtsManager.this.appContext, "--fakeprogress set 100 3--");
                            TtsManager.this.dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Posts to the UI thread and writes the value to the dialog's bar and to its text as
     * value/max, for example 55/100 with a max of 100; ignored when the dialog is not showing.
     */
    private void updateProgress(final int progress) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (TtsManager.this.dialog != null && TtsManager.this.dialog.isShowing()) {
                        ProgressBar progressBar = (ProgressBar) TtsManager.this.dialog.findViewById(TtsIds.progressBar);
                        progressBar.setProgress(progress);
                        ((TextView) TtsManager.this.dialog.findViewById(TtsIds.progressText)).setText(String.format("%1d/%2d", new Object[]{Integer.valueOf(progress), Integer.valueOf(progressBar.getMax())}));
                    }
                }
            });
        }
    }

    /**
     * Shown until either button has been pressed once; afterCheck picks the positive button text
     * used after a rejected data check.
     */
    public void showNoTtsTip(final Context context, boolean afterCheck) {
        if (!TtsPrefs.getBoolean2(context, "show_no_tts_tip", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(TtsStrings.noTtsTipTitle);
            builder.setMessage(TtsStrings.noTtsMessage);
            builder.setPositiveButton(afterCheck ? TtsStrings.noTtsTipPositiveAfterCheck : TtsStrings.noTtsTipPositive, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    TtsPrefs.putBoolean2(context, "show_no_tts_tip", true);
                    if (TtsManager.this.callbackClass != null) {
                        try {
                            // callbackClass comes from init; with none set, the button only
                            // records the flag.
                            Intent intent = new Intent(context, TtsManager.this.callbackClass);
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(context, context.getString(TtsStrings.noTtsMessage), 1).show();
                        }
                    }
                }
            });
            builder.setNegativeButton(TtsStrings.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    TtsPrefs.putBoolean2(context, "show_no_tts_tip", true);
                }
            });
            builder.create();
            builder.show();
        }
    }

    /**
     * Lists installed engines by label from a temporary TextToSpeech; a pick stores the engine,
     * clears the voice language and starts that engine's data check. The manager is put into
     * silent mode first, so the check that follows shows no tip or progress dialogs.
     */
    public void showEnginePicker(final Context context) {
        getInstance(context).silent = true;
        TextToSpeech textToSpeech = new TextToSpeech(context.getApplicationContext(), null);
        final List<TextToSpeech.EngineInfo> engines = textToSpeech.getEngines();
        int size = engines.size();
        if (size > 0) {
            String[] labels = new String[size];
            for (int i = 0; i < size; i++) {
                labels[i] = engines.get(i).label;
            }
            Activity activity = getActivity();
            if (activity != null) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(TtsStrings.chooseEngineTitle);
                    builder.setSingleChoiceItems(labels, -1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            TextToSpeech.EngineInfo engineInfo = engines.get(which);
                            String previousEngine = TtsPrefs.getString4(context, "tts_engine_name", "");
                            ShortcutIdReader.instance().track("TTS tts change", "TTS Engine change from=" + previousEngine + ",to=" + engineInfo.name);
                            TtsManager.this.shutdownTts();
                            ShortcutInfoReader.forContext(context).refresh();
                            TtsManager.resetVoiceLanguage(context);
                            TtsPrefs.putString2(context, "tts_engine_lable", engineInfo.label);
                            TtsPrefs.putString2(context, "tts_engine_name", engineInfo.name);
                            TtsPrefs.putBoolean2(context, "is_selected_preferred_tts_engine", true);
                            ShortcutIdReader.instance().track("TTS用户选择引擎", engineInfo.name);
                            TtsManager.this.showLoading();
                            // When called with an application context, as init and the not-heard
                            // dialog do, the data check is skipped and only loading is hidden.
                            if (context instanceof Activity) {
                                TtsManager.this.checkTtsData((Activity) context, engineInfo.name, false);
                            } else {
                                TtsManager.this.hideLoading();
                            }
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The temporary engine is shut down once the dialog is built; the click handler uses only
        // the list fetched earlier.
        textToSpeech.shutdown();
        hideLoading();
    }

    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.execute();
        }
    }

    public static boolean isSpeaking() {
        return speaking;
    }

    /**
     * Every call re-points the context; an Activity becomes the target for later dialogs, while a
     * non-activity context leaves the old activity reference in place.
     */
    public static TtsManager getInstance(Context context) {
        TtsManager ttsManager;
        synchronized (TtsManager.class) {
            if (instance == null) {
                instance = new TtsManager(context);
            }
            instance.setContext(context);
            ttsManager = instance;
        }
        return ttsManager;
    }

    /**
     * true takes focus only when it is not already held and records whether it was granted; false
     * abandons only focus that is held. With the preference off both are no-ops; with it on,
     * audioManager must be non-null.
     */
    private void requestAudioFocus(boolean request) {
        if (TtsPrefs.getBoolean2(this.appContext, KEY_SPEAKER_ENABLE_REQUEST_AUDIO_FOCUS, false)) {
            if (request && !this.audioFocusHeld) {
                this.audioFocusHeld = this.audioManager.requestAudioFocus(this, 3, 3) == 1;
            } else if (!request && this.audioFocusHeld) {
                this.audioManager.abandonAudioFocus(this);
                this.audioFocusHeld = false;
            }
        }
    }

    /**
     * Stops the fake progress first, then stops and shuts down the engine under lock and clears
     * tts, so the next initTts builds a fresh one.
     */
    public void shutdownTts() {
        TtsEngineHolder.get().configure(this.appContext, false);
        if (this.fakeProgressTask != null) {
            this.fakeProgressTask.setCancelled(true);
            this.fakeProgressTask = null;
        }
        if (this.progressThread != null) {
            this.progressThread.interrupt();
            this.progressThread = null;
        }
        synchronized (this.lock) {
            try {
                if (this.tts != null) {
                    this.tts.stop();
                    this.tts.shutdown();
                    this.tts = null;
                    this.initListener = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * appContext is always the application context; activityRef changes only for Activity
     * arguments.
     */
    public void setContext(Context context) {
        if (context instanceof Activity) {
            this.activityRef = new WeakReference<>((Activity) context);
        }
        this.appContext = context.getApplicationContext();
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * quiet follows silent, so a failed launch shows no tip in silent mode.
     */
    public void checkTtsData(Activity activity, String engineName, boolean checkDefault) {
        launchCheckTtsData(activity, engineName, this.silent, checkDefault);
    }

    public void playText(String text) {
        playTextWithCallback(text, null);
    }

    /**
     * Starts the test-phrase task at once when the holder reports ready; otherwise rebuilds the
     * engine and queues the same task as pendingAction for TtsInitListener to run after init. Only
     * one action is queued, so a second call replaces the first.
     */
    public void playTextWithCallback(final String text, final SpeakCallback speakCallback) {
        if (this.debugEnabled) {
            Log.v("testTTS", "text=" + text);
        }
        if (TtsEngineHolder.get().isReady(this.appContext)) {
            new SpeakTask(speakCallback).execute(new String[]{text});
            return;
        }
        shutdownTts();
        initTts();
        this.pendingAction = new PendingAction() {
            public void execute() {
                new SpeakTask(speakCallback).execute(new String[]{text});
                TtsManager.this.pendingAction = null;
            }
        };
    }

    /**
     * Needs an AppCompatActivity for its fragment manager; otherwise nothing is shown and
     * speakCallback is never reached.
     */
    public void showConfirmDialog(final SpeakCallback speakCallback) {
        try {
            Activity activity = getActivity();
            if (activity instanceof AppCompatActivity) {
                MarkerIconFactory markerIconFactory = new MarkerIconFactory();
                markerIconFactory.setConfirmListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        TtsManager.this.showNotHearDialog(speakCallback);
                    }
                });
                markerIconFactory.show(((AppCompatActivity) activity).getSupportFragmentManager(), "TTSLibConfirmTTSDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers two choices: search the store for more engines, or either hand control back through
     * speakCallback or, when there is none, open the engine picker. Any exception here is
     * swallowed.
     */
    private void showNotHearDialog(final SpeakCallback speakCallback) {
        try {
            Activity activity = getActivity();
            if (activity != null && (activity instanceof AppCompatActivity)) {
                ActionFragment actionFragment = new ActionFragment();
                actionFragment.setFirstClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        ShortcutIdReader.instance().track("TTS听不见声音", "点击更多TTS引擎");
                        TtsManager.openMoreEngines(TtsManager.this.appContext);
                    }
                });
                actionFragment.setSecondClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        ShortcutIdReader.instance().track("TTS听不见声音", "点击选择TTS引擎");
                        if (speakCallback == null) {
                            TtsManager.this.showEnginePicker(TtsManager.this.appContext);
                        } else {
                            speakCallback.onComplete();
                        }
                    }
                });
                actionFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "TTSLibNotHearDialog");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Acts only when init has set tts_data_not_install: the Google engine shows the install dialog
     * if TtsDataChecker finds voice data or the language pack missing, the Samsung engine shows it
     * regardless, and other engines show nothing.
     */
    public void checkMissingData(Context context) {
        if (TtsPrefs.getBoolean2(context, "tts_data_not_install", false)) {
            String engineName = getEngineName(context);
            if (TextUtils.equals(engineName, "com.google.android.tts")) {
                if (!TtsDataChecker.hasVoiceData(context) || !TtsDataChecker.hasLanguagePack(context)) {
                    showNoVoiceDataDialog(engineName);
                }
            } else if (TextUtils.equals(engineName, "com.samsung.SMT")) {
                showNoVoiceDataDialog(engineName);
            }
        }
    }

    public void speak(Context context, String text, boolean flush) {
        speakWithCallback(context, text, flush, null);
    }

    /**
     * Text is lowercased and used as both the spoken text and the utterance id, so identical texts
     * share an id; empty or null text becomes an empty utterance.
     */
    public void speakWithCallback(Context context, String text, boolean flush, final SpeechCallback speechCallback) {
        String utterance;
        if (!TextUtils.isEmpty(text)) {
            utterance = text.toLowerCase();
        } else {
            utterance = "";
        }
        // Builds the engine on first use; nothing is spoken or queued unless an engine exists and
        // the holder reports ready.
        TextToSpeech textToSpeech = initTts();
        // Cleared for every utterance; calling scheduleRelease after this method opts into the
        // delayed focus release.
        this.pendingRelease = false;
        if (textToSpeech != null && TtsEngineHolder.get().isReady(context)) {
            try {
                Bundle bundle = new Bundle();
                bundle.putFloat("volume", volume);
                // flush chooses queue mode 0, which drops queued speech, over 1, which appends to
                // it.
                int speak = textToSpeech.speak(utterance, flush ? 0 : 1, bundle, utterance);
                // The listener is replaced on every call and captures this call's speechCallback,
                // so an earlier utterance still playing reports its end to the newest callback.
                textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    public void onStart(String utteranceId) {
                        // Taking focus here and cancelling any pending delayed release keeps focus
                        // held across back-to-back utterances.
                        TtsManager.speaking = true;
                        TtsManager.this.requestAudioFocus(true);
                        if (TtsManager.this.audioFocusReleaser != null) {
                            TtsManager.this.handler.removeCallbacks(TtsManager.this.audioFocusReleaser);
                        }
                    }

                    public void onError(String utteranceId) {
                        TtsManager.speaking = false;
                        TtsManager.this.requestAudioFocus(false);
                        if (TtsManager.this.audioFocusReleaser != null) {
                            TtsManager.this.handler.removeCallbacks(TtsManager.this.audioFocusReleaser);
                        }
                        if (speechCallback != null) {
                            speechCallback.onUtteranceEnd(utteranceId);
                        }
                    }

                    public void onDone(String utteranceId) {
                        TtsManager.speaking = false;
                        // Example: with scheduleRelease(2000) after speaking, focus is abandoned 2
                        // s after onDone unless another utterance starts first and removes the
                        // post.
                        if (TtsManager.this.pendingRelease) {
                            // Keep audio focus a little longer before releasing it
                            if (TtsManager.this.audioFocusReleaser == null) {
                                TtsManager.this.audioFocusReleaser = new AudioFocusReleaser(TtsManager.this);
                            }
                            TtsManager.this.handler.removeCallbacks(TtsManager.this.audioFocusReleaser);
                            TtsManager.this.handler.postDelayed(TtsManager.this.audioFocusReleaser, TtsManager.this.releaseDelay);
                        } else {
                            TtsManager.this.requestAudioFocus(false);
                            if (TtsManager.this.audioFocusReleaser != null) {
                                TtsManager.this.handler.removeCallbacks(TtsManager.this.audioFocusReleaser);
                            }
                        }
                        if (speechCallback != null) {
                            speechCallback.onUtteranceEnd(utteranceId);
                        }
                    }
                });
                // A return of 0 is success and resets the count; after a failure, up to retryLimit
                // rounds of recover and initTts are tried before later failures are only reported.
                // initTts returns the current engine when one exists.
                if (speak == 0) {
                    this.retryCount = 0;
                } else if (this.retryCount < this.retryLimit) {
                    ShortcutIdReader.instance().recover(context);
                    initTts();
                    this.retryCount++;
                }
                if (speak != 0) {
                    ShortcutIdReader.instance().track("TTS播放失败", "" + speak);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                ShortcutIdReader.instance().track("TTS播放ERROR", e.getClass() + " " + e.getMessage());
            }
        }
    }

    /**
     * Asks an engine to check its voice data through startActivityForResult; the answer returns
     * through the host activity's onActivityResult, which has to pass it to this class.
     */
    public void launchCheckTtsData(Activity activity, String engineName, boolean quiet, boolean checkDefault) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
            // engineName must not be null; an empty name targets the first installed engine, or no
            // package if none is installed.
            if (!engineName.equals("")) {
                intent.setPackage(engineName);
            } else {
                TextToSpeech textToSpeech = new TextToSpeech(activity.getApplicationContext(), null);
                if (textToSpeech.getEngines().size() >= 1) {
                    intent.setPackage(textToSpeech.getEngines().get(0).name);
                }
                textToSpeech.shutdown();
            }
            // Default probing uses 1002, the CHECK_TTS_DATA_FOR_TEST value, so onActivityResult
            // treats the result as a default check.
            if (checkDefault) {
                activity.startActivityForResult(intent, 1002);
            } else {
                activity.startActivityForResult(intent, CHECK_TTS_DATA_FOR_RANDOM);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A launch failure, such as no engine handling the action, shows the no-TTS tip unless
            // quiet.
            if (!quiet) {
                showNoTtsTip(activity, false);
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes are not acted upon
    }

    /**
     * Returns true only when a check result for one of the two request codes was accepted; other
     * request codes return false unhandled. A rejection, including a probe step that has moved on
     * to the next engine, hides loading and shows the tip unless silent.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        boolean result = false;
        if (requestCode == CHECK_TTS_DATA_FOR_RANDOM || requestCode == 1002) {
            if (requestCode == 1002) {
                result = true;
            }
            // result enters as the checkDefault flag and comes back as whether the check was
            // accepted.
            result = handleEngineCheckResult(activity, resultCode, intent, result);
            if (!result) {
                hideLoading();
                if (!this.silent) {
                    showNoTtsTip(activity, true);
                }
            } else {
                initTts();
            }
        }
        return result;
    }

    /**
     * Turns a voice data check result into the voice_config JSON of result and data that
     * showVoicePicker reads. During default probing it walks TtsEngineHolder's engines one check
     * at a time, starting the next check itself, and accepts the first engine with a voice in the
     * device language, keeping Pico only as a fallback.
     */
    private boolean handleEngineCheckResult(Activity activity, int resultCode, Intent intent, boolean checkDefault) {
        JSONObject jSONObject = new JSONObject();
        boolean success = false;
        // 1 is the pass code of the check data action; any other result stores result failed.
        if (resultCode == 1) {
            // Once has_checked_default_engine is set, results are handled as checks of a
            // user-picked engine.
            if (TtsPrefs.getBoolean2(activity, "has_checked_default_engine", false)) {
                checkDefault = false;
            }
            TextToSpeech.EngineInfo engineInfo;
            // engineInfo is the engine being probed at index, or null outside probing.
            if (checkDefault && TtsEngineHolder.get().index < TtsEngineHolder.get().engines.size()) {
                engineInfo = TtsEngineHolder.get().engines.get(TtsEngineHolder.get().index);
            } else {
                engineInfo = null;
            }
            ArrayList<String> availableVoices = (ArrayList<String>) intent.getSerializableExtra("availableVoices");
            // A passing result without availableVoices returns false before voice_config is
            // written.
            if (availableVoices == null) {
                return false;
            }
            JSONArray voices = new JSONArray();
            Locale locale = activity.getResources().getConfiguration().locale;
            boolean languageMatched = false;
            for (String voice : availableVoices) {
                if (voice == null) {
                    continue;
                }
                String[] split = voice.split("-");
                // Only two-part codes count toward the language match, compared by display
                // language name, so en-US matches a device locale whose language is English.
                if (checkDefault && split != null && split.length == 2) {
                    Locale voiceLocale = new Locale(split[0]);
                    if (locale != null && TextUtils.equals(locale.getDisplayLanguage(), voiceLocale.getDisplayLanguage())) {
                        languageMatched = true;
                    }
                }
                // Skip voices already collected with the same language (and country)
                boolean duplicate = false;
                // Duplicates are found by comparing the first one or two dash parts against kept
                // voices with the same number of parts: en-US after en-US is dropped, en-US after
                // en is kept, and en-US-a after en-US-b is dropped.
                try {
                    for (int i = 0; i < voices.length(); i++) {
                        String[] existing = voices.getString(i).split("-");
                        if (existing.length != split.length) {
                            continue;
                        }
                        if (existing.length == 1) {
                            if (existing[0].equals(split[0])) {
                                duplicate = true;
                                break;
                            }
                            continue;
                        }
                        if (existing.length > 1 && existing[0].equals(split[0]) && existing[1].equals(split[1])) {
                            duplicate = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!duplicate) {
                    voices.put(voice);
                }
            }
            // During probing the engine is rejected when no voice matched the device language,
            // when no engine is being probed, or when it is Pico; a matching Pico is remembered
            // first.
            if (checkDefault && (!languageMatched || engineInfo == null || TextUtils.equals(engineInfo.name, "com.svox.pico"))) {
                // Remember Pico as a last resort while other engines are still checked
                if (languageMatched && engineInfo != null && TextUtils.equals(engineInfo.name, "com.svox.pico")) {
                    TtsEngineHolder.get().picoFound = true;
                    TtsEngineHolder.get().picoLabel = engineInfo.label;
                    TtsEngineHolder.get().picoVoices = voices;
                }
                success = false;
            } else {
                success = true;
            }
            if (!success) {
                // With engines left, move to the next one and launch its check quietly; this call
                // returns false and the next result comes through onActivityResult. Example with
                // engines A, Pico, B: A has no device-language voice, Pico matches and is
                // remembered, B fails, so at the last index Pico's voices are used.
                if (TtsEngineHolder.get().index < TtsEngineHolder.get().engines.size() - 1) {
                    TtsEngineHolder.get().index++;
                    launchCheckTtsData(activity, TtsEngineHolder.get().engines.get(TtsEngineHolder.get().index).name, true, true);
                } else if (TtsEngineHolder.get().index == TtsEngineHolder.get().engines.size() - 1) {
                    if (TtsEngineHolder.get().picoFound) {
                        voices = TtsEngineHolder.get().picoVoices;
                        if (engineInfo != null) {
                            engineInfo.name = "com.svox.pico";
                            engineInfo.label = TtsEngineHolder.get().picoLabel;
                        }
                        success = true;
                    } else {
                        TtsEngineHolder.get().index = 0;
                        TtsEngineHolder.get().engines.clear();
                        TextToSpeech textToSpeech = new TextToSpeech(activity.getApplicationContext(), null);
                        List<TextToSpeech.EngineInfo> engines = textToSpeech.getEngines();
                        ShortcutIdReader.instance().recordEngine(activity, findEngineByName(textToSpeech.getDefaultEngine(), engines));
                        textToSpeech.shutdown();
                        if (!TtsPrefs.getBoolean2(activity, "has_show_tts_not_available_dialog", false)) {
                            ShortcutIdReader.instance().track("TTS设置默认引擎", "无可用引擎");
                            getInstance(activity).showNotHearDialog(null);
                            TtsPrefs.putBoolean2(activity, "has_show_tts_not_available_dialog", true);
                        }
                    }
                }
            }
            // A rejection returns here, so voice_config keeps its previous value.
            if (!success) {
                return false;
            }
            try {
                jSONObject.put("result", "success");
                jSONObject.put("data", voices.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (engineInfo != null) {
                ShortcutIdReader.instance().track("TTS设置默认引擎", engineInfo.name);
            }
            ShortcutIdReader.instance().recordEngine(activity, engineInfo);
            // The accepted engine is rebuilt silently: shutdown clears the old one so initTts
            // constructs a new one with no progress dialogs.
            shutdownTts();
            getInstance(activity).silent = true;
            initTts();
        } else {
            try {
                jSONObject.put("result", "failed");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Written for accepted results and for non-passing ones; a stored result of failed makes
        // showVoicePicker open the install flow.
        TtsPrefs.putString2(activity, "voice_config", jSONObject.toString());
        return success;
    }
}
