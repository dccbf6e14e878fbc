/*
 * Writes app flags and text into the shared AppPreferences under each constant's name, so renaming
 * a constant moves its stored value to a new key. Before preferences exist, writes are skipped
 * without notice.
 */
package app.settings;

import android.content.SharedPreferences;

import app.preferences.AppPreferences;

/** Preference keys of the app's settings (in AppPreferences.preferences), each under its name. */
public enum PreferenceKey {
    SLIDES,
    FIRST_VISIT;

    /** Stores a flag under this key (e.g. FIRST_VISIT false once the welcome screen is passed). */
    public void set(Boolean value) {
        SharedPreferences preferences = AppPreferences.preferences;
        if (preferences != null) {
            // apply persists asynchronously, and the value is readable from the preferences right
            // away.
            preferences.edit().putBoolean(name(), value).apply();
        }
    }

    /** Stores text under this key (e.g. SLIDES: the last payloads body, the offline cache). */
    public void save(String value) {
        SharedPreferences preferences = AppPreferences.preferences;
        if (preferences != null) {
            preferences.edit().putString(name(), value).apply();
        }
    }
}
