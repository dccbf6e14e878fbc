/*
 * Reads a stored boolean fact from the app preferences, giving null when preferences are unset or
 * the key was never written.
 */
package settings

import app.preferences.AppPreferences

/** Device facts stored in the app's preferences; [value] is null while unknown. */
enum class AppState(val key: String) {
    ROOT_GRANTED("isRooted");

    fun value(): Boolean? {
        val prefs = AppPreferences.preferences ?: return null
        return if (prefs.contains(key)) prefs.getBoolean(key, false) else null
    }
}
