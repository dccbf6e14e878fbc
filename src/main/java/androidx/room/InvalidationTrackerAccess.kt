@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The invalidation tracker of a database (Room's trigger-based tracker): a is the database. */
class InvalidationTrackerAccess(@JvmField val a: RoomDatabase) {
    /** The observed-table states: a(tableIds) an observer added, b(tableIds) removed; true when the triggers need a sync. */
    val h: ObservedTables by lazy { ObservedTables(trackerField("observedTableStates") as ObservedTableStates) }

    /** The table versions, collected by invalidation observers. */
    val i: TableVersions by lazy { TableVersions(trackerField("observedTableVersions") as ObservedTableVersions) }

    private fun trackerField(name: String): Any? {
        val implementation = InvalidationTracker::class.java.getDeclaredField("implementation")
            .apply { isAccessible = true }.get(a.invalidationTracker)
        return implementation.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(implementation)
    }

    class ObservedTables internal constructor(private val states: ObservedTableStates) {
        fun a(tableIds: IntArray): Boolean = states.onObserverAdded(tableIds)

        fun b(tableIds: IntArray): Boolean = states.onObserverRemoved(tableIds)
    }

    class TableVersions internal constructor(private val versions: ObservedTableVersions) {
        /** Collects the versions into observer until cancelled (continuation-passing form). */
        fun a(observer: kotlinx.coroutines.flow.FlowCollector<Any?>, completion: Continuation<Any?>): Any? =
            suspend { versions.collect(observer) }.startCoroutineUninterceptedOrReturn(completion)
    }

    /** Syncs the tracking triggers with the observed tables (continuation-passing form). */
    fun f(completion: Continuation<Unit>): Any? =
        suspend { a.invalidationTracker.sync() }.startCoroutineUninterceptedOrReturn(completion)
}
