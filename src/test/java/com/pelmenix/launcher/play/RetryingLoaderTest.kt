/*
 * Exercises RetryingLoader's ordered loading and its timeout watchdog without waiting real time.
 * The scope uses Dispatchers.Unconfined, so each load starts right away on the calling thread.
 * timeOut fires the watchdog by creating WorkerCoroutine body 4 for the loader and running it from
 * label 1, the point after its delay. A counter makes item 1 hang on its first three starts, so
 * both the retries and the final forced load can be counted.
 */
package com.pelmenix.launcher.play

import app.coroutine.WorkerCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import media.RetryingLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** WorkerCoroutine body 4: the RetryingLoader watchdog. */
@RunWith(RobolectricTestRunner::class)
class RetryingLoaderTest {
    /**
     * Passed as the completion when the frame is created; resuming it would throw, failing the
     * test.
     */
    private val template = Continuation<Any?>(EmptyCoroutineContext) { error("never resumed") }

    /** The watchdog of the current load as it wakes after its 30 s delay. */
    private fun timeOut(loader: RetryingLoader, scope: CoroutineScope) {
        val frame = WorkerCoroutine(loader, template, 4).create(template, scope) as WorkerCoroutine
        frame.resumeLabel = 1
        frame.invokeSuspend(Unit)
    }

    @Test
    fun loadsRunInOrderAndATimedOutLoadIsRetriedThenForced() {
        val scope = CoroutineScope(Dispatchers.Unconfined + Job())
        try {
            val starts = mutableListOf<Int>()
            var hangs = 3
            val loader = RetryingLoader(scope, listOf(
                suspend { starts.add(0); "first" },
                suspend { starts.add(1); if (hangs-- > 0) awaitCancellation(); "second" },
                suspend { starts.add(2); "third" }
            ))
            // Item 0 finishes synchronously, so the loader has already moved on to item 1, which
            // is now hanging.
            loader.next()
            assertEquals(mapOf<Any?, Any?>(0 to "first"), loader.results)
            assertEquals(1, loader.index)

            // Two timeouts restart item 1; each cancels the hanging load.
            timeOut(loader, scope)
            assertEquals(1, loader.retryCounts[1])
            timeOut(loader, scope)
            assertEquals(2, loader.retryCounts[1])
            // Item 0 started once; item 1 started by next() and again by each of the two timeouts.
            assertEquals(listOf(0, 1, 1, 1), starts)

            // The third loads it once more, unwatched, files the result under its index and goes on.
            hangs = 0
            timeOut(loader, scope)
            assertEquals(mapOf<Any?, Any?>(0 to "first", 1 to "second", 2 to "third"), loader.results)
            // Retry counts are cleared once the item they counted has finally loaded.
            assertTrue(loader.retryCounts.isEmpty())
            assertEquals(listOf(0, 1, 1, 1, 1, 2), starts)
        } finally {
            scope.cancel()
        }
    }
}
