/*
 * A suspend function that, for kind 1, syncs the invalidation tracker of the database reached
 * through the tracker access with the observed tables. Any other kind makes check throw
 * IllegalStateException, and nothing is synced.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import androidx.room.InvalidationTrackerAccess
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Kind 1: syncs the invalidation tracker's triggers with the observed tables. */
class TrackerCoroutine(
    private val tracker: InvalidationTrackerAccess,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        check(kind == 1) { "No tracker step of kind $kind" }
        tracker.database.invalidationTracker.sync()
    }
}
