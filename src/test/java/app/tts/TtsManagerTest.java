package app.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.robolectric.Shadows.shadowOf;

/** The voice coach's engine: started from the stored engine and language, it speaks what it is given. */
@RunWith(RobolectricTestRunner.class)
public class TtsManagerTest {

    @Test
    public void speaksOnceTheStoredEngineIsReady() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TtsPrefs.putString2(context, "tts_engine_name", "com.google.android.tts");
        TtsPrefs.putString2(context, "voice_language", "en");
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        TtsManager manager = TtsManager.getInstance(context);
        manager.silent = true;
        manager.shutdownTts();

        TextToSpeech tts = manager.initTts();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine answers
        for (int i = 0; i < 100 && !manager.initialized; i++) Thread.sleep(20);
        assertTrue(TtsEngineHolder.get().isReady(context));
        assertEquals(new Locale("en"), shadowOf(tts).getCurrentLanguage());

        manager.speak(context, "Keep Going", true);
        assertEquals("keep going", shadowOf(tts).getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_FLUSH, shadowOf(tts).getQueueMode());
    }

    @Test
    public void withoutAStoredEngineNothingStarts() {
        Context context = RuntimeEnvironment.getApplication();
        TtsManager manager = TtsManager.getInstance(context);
        manager.shutdownTts();
        TtsManager.resetPreferences(context);
        assertNull(manager.initTts());
    }
}
