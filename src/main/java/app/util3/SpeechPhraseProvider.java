package app.util3;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.DebugAddStepActivity;

import app.config.AppConstants;
import app.tts.VoiceSettings;
import app.util2.NativeDecoder;
import app.resource.StringDecoder;
import chart.PhraseRandomizer;
import app.prefs2.LocaleHelper;
import app.prefs2.PrefsHelper;

public class SpeechPhraseProvider {

    private static final String BASE_LANGUAGE = StringDecoder.decode("", "");
    private static final String ALT_KEY_SOURCE = StringDecoder.decode("", "");
    private static final String ALT_KEY_TARGET = StringDecoder.decode("", "");
    private static final String ALT_KEY_SOURCE_2 = StringDecoder.decode("", "");
    private static final String ALT_KEY_TARGET_2 = StringDecoder.decode("", "");
    private static final String LOG_TAG = StringDecoder.decode("", "");

    private static Map<Integer, Integer> playCounts = new HashMap<>();
    private static Set<Integer> playedTypes = new HashSet<>();

    private static JSONObject cachedJson = null;
    private static String cachedLanguage = null;

    public static final String[] PHRASE_KEYS = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
    };

    public static void clearPlayed() {
        playedTypes.clear();
    }

    public static String readAsset(AssetManager assetMgr, String assetName) {
        return NativeDecoder.readAllJson(assetMgr, assetName);
    }

    public static String getPhraseKey(int type) {
        if (type < 0 || type >= PHRASE_KEYS.length) {
            return "";
        }
        return PHRASE_KEYS[type];
    }

    private static String fallbackPhrase(Context context, int type, String phrase) {
        if (!TextUtils.isEmpty(phrase)) {
            return phrase;
        }

        if (type == 7) {
            return context.getString(2131886685);
        } else if (type == 8) {
            return context.getString(2131886769);
        }
        return phrase;
    }

    public static String getPhrase(Context context, int styleInt, int type) {
        String langCode = LocaleHelper.getLanguageTag(context);
        JSONObject jsonObj = null;
        String result = "";
        int totalItems = 0;
        int currentOffset = 0;
        try {
            jsonObj = cachedJson;

            // Load JSON from assets if language changed or cache is null
            if (!langCode.equals(cachedLanguage) || cachedJson == null) {
                AssetManager assetMgr = context.getAssets();
                String json = readAsset(assetMgr, StringDecoder.decode("", "") + langCode);
                if (json == null) {
                    json = readAsset(assetMgr, StringDecoder.decode("", ""));
                }
                jsonObj = new JSONObject(json);

                cachedLanguage = langCode;
                cachedJson = jsonObj;
            }

            String phraseKey = getPhraseKey(type);

            // Remap some keys for languages other than the base language
            if (!langCode.equals(BASE_LANGUAGE)) {
                if (phraseKey.equals(ALT_KEY_SOURCE)) {
                    phraseKey = ALT_KEY_TARGET;
                } else if (phraseKey.equals(ALT_KEY_SOURCE_2)) {
                    phraseKey = ALT_KEY_TARGET_2;
                }
            }

            // Get array of phrases for this key
            JSONArray jsonArr = jsonObj.optJSONArray(phraseKey);
            if (jsonArr == null || jsonArr.length() == 0) {
                Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + phraseKey + StringDecoder.decode("", "") + jsonObj);
                return fallbackPhrase(context, type, "");
            }

            String styleKey = getPhraseKey(styleInt);
            totalItems = jsonArr.length();

            // Choose starting index for selection
            int startIndex = PhraseRandomizer.getInstance().nextInt(totalItems);
            int stepDirection = PhraseRandomizer.getInstance().nextBoolean() ? 1 : -1;
            if (type == 0) {
                startIndex = 0;
            }

            // Cycle through phrases in order
            if (AppConstants.debugMode && VoiceSettings.getInstance().playInOrder) {
                int idx = playCounts.get(type) != null ? playCounts.get(type) : 0;
                int next = idx + 1;
                if (next >= totalItems) next = 0;
                playCounts.put(type, next);
                result = jsonArr.getString(idx);
                Object value = new JSONTokener(result).nextValue();
                if (value instanceof JSONObject) {
                    JSONObject itemObj = (JSONObject) value;
                    result = itemObj.getString(StringDecoder.decode("", ""));
                }
                currentOffset = totalItems;
            } else {
                currentOffset = totalItems;
                while (currentOffset-- > 0) {
                    if (startIndex < 0) {
                        startIndex = startIndex + jsonArr.length();
                    } else if (startIndex >= jsonArr.length()) {
                        startIndex -= jsonArr.length();
                    }

                    result = jsonArr.getString(startIndex);
                    Object parsed = !TextUtils.isEmpty(result) ? new JSONTokener(result).nextValue() : null;

                    if (!(parsed instanceof JSONObject)) break;

                    JSONObject itemObj = (JSONObject) parsed;

                    // Style filtering
                    if (!TextUtils.isEmpty(styleKey) && itemObj.optString(StringDecoder.decode("", ""), "").equals(styleKey)) {
                        result = itemObj.getString(StringDecoder.decode("", ""));
                        break;
                    } else if (itemObj.optBoolean(StringDecoder.decode("", ""), false)) {
                        if (!playedTypes.contains(type)) {
                            result = itemObj.getString(StringDecoder.decode("", ""));
                            break;
                        }
                    } else if (itemObj.optBoolean(StringDecoder.decode("", ""), false)) {
                        if (playedTypes.contains(type)) {
                            result = itemObj.getString(StringDecoder.decode("", ""));
                            break;
                        }
                    } else if (itemObj.optBoolean(StringDecoder.decode("", ""), false) && !playedTypes.contains(type)) {
                        result = itemObj.getString(StringDecoder.decode("", ""));
                        break;
                    }

                    // Move to the next index
                    startIndex += stepDirection;
                }
                // No entry was accepted
                if (currentOffset < 0) {
                    result = "";
                }
            }

            playedTypes.add(type);

            Log.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + styleInt + StringDecoder.decode("", "") + type + StringDecoder.decode("", "") + (totalItems - currentOffset) + StringDecoder.decode("", "") + result);

        } catch (JSONException e) {
            result = "";
            Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            e.printStackTrace();
        }

        if (PrefsHelper.isDebugEnabled() && !TextUtils.isEmpty(result) && DebugAddStepActivity.showTtsToast) {
            Log.i(LOG_TAG, StringDecoder.decode("", "") + result);
            Toast.makeText(context.getApplicationContext(), "" + result, Toast.LENGTH_SHORT).show();
        }

        return fallbackPhrase(context, type, result);
    }
}
