/*
 * Reaches into a RoomDatabase's invalidation tracker through reflection and Room's internal
 * members, which the file-level suppression makes visible. Each lazy property first reads the
 * tracker's private implementation object and then a named field on it, once, on first access. It
 * wraps the field so outside code can update observer bookkeeping or collect table versions.
 * collect and sync turn suspend calls into continuation-passing functions. These run the block on
 * the caller's thread without a dispatcher and return either the result or the suspension marker,
 * with completion receiving the result later.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The invalidation tracker of a database (Room's trigger-based tracker). */
class InvalidationTrackerAccess(@JvmField val database: RoomDatabase) {
    /** The observed-table states: true from onObserverAdded/onObserverRemoved when the triggers need a sync. */
    val observedTableStates: ObservedTables by lazy { ObservedTables(trackerField("observedTableStates") as ObservedTableStates) }

    /** The table versions, collected by invalidation observers. */
    val tableVersions: TableVersions by lazy { TableVersions(trackerField("observedTableVersions") as ObservedTableVersions) }

    /**
     * A missing field throws NoSuchFieldException, and a wrong field type throws
     * ClassCastException at the cast; both surface from the lazy initializer on first access.
     */
    private fun trackerField(name: String): Any? {
        val implementation = InvalidationTracker::class.java.getDeclaredField("implementation")
            .apply { isAccessible = true }.get(database.invalidationTracker)
        // getDeclaredField on the runtime class finds only fields declared in that class itself,
        // not inherited ones.
        return implementation.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(implementation)
    }

    class ObservedTables internal constructor(private val states: ObservedTableStates) {
        /**
         * The Boolean result is passed through unchanged from the tracker's own bookkeeping.
         */
        fun onObserverAdded(tableIds: IntArray): Boolean = states.onObserverAdded(tableIds)

        fun onObserverRemoved(tableIds: IntArray): Boolean = states.onObserverRemoved(tableIds)
    }

    class TableVersions internal constructor(private val versions: ObservedTableVersions) {
        /** Collects the versions into observer until cancelled (continuation-passing form). */
        fun collect(observer: kotlinx.coroutines.flow.FlowCollector<Any?>, completion: Continuation<Any?>): Any? =
            suspend { versions.collect(observer) }.startCoroutineUninterceptedOrReturn(completion)
    }

    /** Syncs the tracking triggers with the observed tables (continuation-passing form). */
    fun sync(completion: Continuation<Unit>): Any? =
        suspend { database.invalidationTracker.sync() }.startCoroutineUninterceptedOrReturn(completion)
}
