package app.ui;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/** Holds one opened preferences file; callers keep it behind a weak reference and reopen it when it is gone. */
public class PrefsHolder implements SharedPreferences {
    private final SharedPreferences prefs;

    public PrefsHolder(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    // The app's keys are hidden (each reads ""), so the one key may hold another setting's value of another
    // type: a typed read of it stands for "not set" and gives the default.
    @Override public Map<String, ?> getAll() { return prefs.getAll(); }
    @Override public String getString(String key, String defValue) {
        try { return prefs.getString(key, defValue); } catch (ClassCastException e) { return defValue; }
    }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) {
        try { return prefs.getStringSet(key, defValues); } catch (ClassCastException e) { return defValues; }
    }
    @Override public int getInt(String key, int defValue) {
        try { return prefs.getInt(key, defValue); } catch (ClassCastException e) { return defValue; }
    }
    @Override public long getLong(String key, long defValue) {
        try { return prefs.getLong(key, defValue); } catch (ClassCastException e) { return defValue; }
    }
    @Override public float getFloat(String key, float defValue) {
        try { return prefs.getFloat(key, defValue); } catch (ClassCastException e) { return defValue; }
    }
    @Override public boolean getBoolean(String key, boolean defValue) {
        try { return prefs.getBoolean(key, defValue); } catch (ClassCastException e) { return defValue; }
    }
    @Override public boolean contains(String key) { return prefs.contains(key); }
    @Override public Editor edit() { return prefs.edit(); }
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { prefs.registerOnSharedPreferenceChangeListener(l); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { prefs.unregisterOnSharedPreferenceChangeListener(l); }
}
