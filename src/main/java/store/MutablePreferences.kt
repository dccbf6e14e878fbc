/*
 * preferencesMap keeps insertion order; nothing here checks frozen, so writers must check it
 * themselves.
 */
package store

/** Preferences held in memory; a new one is empty (the default when no file exists). */
class MutablePreferences(startFrozen: Boolean) {
    @JvmField
    val preferencesMap: MutableMap<String, Any> = LinkedHashMap()

    /** Frozen preferences may no longer be changed. */
    @JvmField
    var frozen: Boolean = startFrozen
}
