package com.zaldadex.stepcounter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.tts.TtsManager;

import app.util3.AppSettingsHelper;
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity.TTSConfigActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * The tracking pages' settings screen lists the voice-coach rows: the voice switch flips and is saved, the coach row opens
 * its settings, whose rows hand on to the speech engine.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingSettingActivityTest {

    /** static: the settings file an earlier test opened */
    @Before
    @After
    public void reset() throws Exception {
        java.lang.reflect.Field f = AppSettingsHelper.class.getDeclaredField("prefsHolderRef");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && title.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void voiceSwitchIsSavedAndCoachRowOpensItsSettings() {
        ActivityController<TrackingSettingActivity> controller = Robolectric.buildActivity(TrackingSettingActivity.class).setup();
        TrackingSettingActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // the titles are the hidden texts' placeholders (str_<id>)
        View coach = row(list, activity.getString(2131887119));
        View voice = row(list, activity.getString(2131886179));
        assertNotNull("voice coach row", coach);
        assertNotNull("voice on/off row", voice);

        boolean before = ((SwitchCompat) voice.findViewById(R.id.sc_button)).isChecked();
        voice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        voice = row(list, activity.getString(2131886179));
        assertNotEquals(before, ((SwitchCompat) voice.findViewById(R.id.sc_button)).isChecked());
        assertEquals(!before, AppSettingsHelper.isFirstLaunchMigrated(activity));

        row(list, activity.getString(2131887119)).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TTSConfigActivity.class.getName(), started.getComponent().getClassName());

        controller.pause().stop().destroy();
    }

    @Test
    public void coachSettingsPickTheEngineAndVoiceAndSpeakTheTestPhrase() throws Exception {
        // one speech engine installed, speaking English
        ResolveInfo engine = new ResolveInfo();
        engine.serviceInfo = new ServiceInfo();
        engine.serviceInfo.packageName = "com.google.android.tts";
        engine.serviceInfo.applicationInfo = new ApplicationInfo();
        engine.serviceInfo.nonLocalizedLabel = "Speech Services";
        TrackingSettingActivity settings = Robolectric.buildActivity(TrackingSettingActivity.class).setup().get();
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine);
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        shadowOf(Looper.getMainLooper()).idle();
        row(settings.findViewById(R.id.rv_list), settings.getString(2131887119)).performClick();
        TTSConfigActivity voice = Robolectric.buildActivity(TTSConfigActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        String[] actions = {"com.android.settings.TTS_SETTINGS", Intent.ACTION_VIEW, "android.speech.tts.engine.INSTALL_TTS_DATA"};
        int[] rows = {R.id.tv_tts_settings, R.id.tv_more_engines, R.id.tv_install_voice_data};
        for (int i = 0; i < rows.length; i++) {
            voice.findViewById(rows[i]).performClick();
            assertEquals(actions[i], shadowOf(voice).getNextStartedActivity().getAction());
        }

        // the engine picker lists the engine; picking it asks the engine for its voices
        voice.findViewById(R.id.ll_tts_engine).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Speech Services", picker.getListView().getAdapter().getItem(0));
        picker.getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult check = shadowOf(voice).getNextStartedActivityForResult();
        assertEquals("com.google.android.tts", check.intent.getPackage());
        Intent voices = new Intent().putStringArrayListExtra("availableVoices", new ArrayList<>(Arrays.asList("en-US")));
        shadowOf(voice).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, voices);
        TtsManager manager = TtsManager.getInstance(voice);
        manager.initialized = false;
        shadowOf(manager.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        for (int i = 0; i < 100 && !manager.initialized; i++) Thread.sleep(20);

        voice.findViewById(R.id.ll_voice_language).performClick();
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("English - United States", languages.getListView().getAdapter().getItem(0));
        languages.dismiss();

        voice.findViewById(R.id.tv_test_voice).performClick();
        for (int i = 0; i < 150 && voice.getSupportFragmentManager().findFragmentByTag("TTSLibConfirmTTSDialog") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(voice.getString(R.string.tts_test_phrase), shadowOf(manager.tts).getLastSpokenText());
        assertNotNull("asks whether it was heard", voice.getSupportFragmentManager().findFragmentByTag("TTSLibConfirmTTSDialog"));
    }
}
