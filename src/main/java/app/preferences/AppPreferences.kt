/*
 * Holds app-wide state in companion fields rather than in instances: the nullable preferences
 * holder, read either directly or through the prefs getter, and the needsRefresh flag, which
 * starts false. A null holder means it has not been set yet, and readers such as HeaderInterceptor
 * then fall back to defaults.
 */
package app.preferences

import android.content.SharedPreferences

/**
 * The app's preference holder ("PelmenixPreference", set by PelmenixApplication.onCreate) and, as an
 * open class, the base of the permission walkthrough's states (app.permissions.*State/Permission).
 * Kotlin reads `AppPreferences.preferences`; Java reads the static field `AppPreferences.preferences`.
 */
abstract class AppPreferences {
    companion object {
        @JvmField
        var preferences: SharedPreferences? = null

        /** The same holder under its other name (read as `AppPreferences.prefs`). */
        @JvmStatic
        val prefs: SharedPreferences?
            get() = preferences

        /** True while the payloads should be fetched again; cleared when a payloads response is cached (AuthInterceptor). */
        @JvmField
        var needsRefresh: Boolean = false
    }
}
