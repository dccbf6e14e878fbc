package app.enums;

import android.content.SharedPreferences;

import app.preferences.AppPreferences;

/** Keys of the app's preferences ("PelmenixPreference"); each constant's name is its key. */
public enum AppConfig {
    ACCESS_TOKEN,
    LANGUAGE,
    FIRST_VISIT,
    DEVICE_ID;

    /** The stored string, or null when absent (or before the preferences are open). */
    public String stringValue() {
        SharedPreferences prefs = AppPreferences.preferences;
        return prefs == null ? null : prefs.getString(name(), null);
    }

    /** The stored flag, or null when absent (or before the preferences are open). */
    public Boolean booleanValue() {
        SharedPreferences prefs = AppPreferences.preferences;
        return prefs == null || !prefs.contains(name()) ? null : prefs.getBoolean(name(), false);
    }

    public void set(String value) {
        SharedPreferences prefs = AppPreferences.preferences;
        if (prefs != null) {
            prefs.edit().putString(name(), value).apply();
        }
    }

    public void set(boolean value) {
        SharedPreferences prefs = AppPreferences.preferences;
        if (prefs != null) {
            prefs.edit().putBoolean(name(), value).apply();
        }
    }
}
