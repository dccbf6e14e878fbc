/*
 * Continuation-passing form of a suspend save; it returns a result or the suspension marker.
 */
package flow

import kotlin.coroutines.Continuation
import settings.SettingsKey

/** Saves the current settings under a key. */
fun interface SettingsStore {
    fun save(key: SettingsKey, completion: Continuation<Unit>): Any?
}
