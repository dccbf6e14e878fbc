@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The invalidation tracker of a database (Room's trigger-based tracker): a is the database. */
class b2_2(@JvmField val a: RoomDatabase) {
    /** Syncs the tracking triggers with the observed tables (continuation-passing form). */
    fun f(completion: Continuation<Unit>): Any? =
        suspend { a.invalidationTracker.sync() }.startCoroutineUninterceptedOrReturn(completion)
}
