package z0

/** Preferences held in memory; a new one is empty (the default when no file exists). */
class a_2(startFrozen: Boolean) {
    @JvmField
    val a: MutableMap<String, Any> = LinkedHashMap()

    /** Frozen preferences may no longer be changed. */
    @JvmField
    var b: Boolean = startFrozen
}
