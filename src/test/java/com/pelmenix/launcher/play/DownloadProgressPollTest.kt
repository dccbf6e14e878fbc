/*
 * Runs WorkerCoroutine body 9, the download progress poll, as a flow over the app's real download
 * tracker, for a URI the tracker has never been given.
 */
package com.pelmenix.launcher.play

import android.net.Uri
import app.coroutine.WorkerCoroutine
import app.download.DownloadManagerProvider
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** WorkerCoroutine body 9: the download progress poll over the app's download tracker. */
@RunWith(RobolectricTestRunner::class)
class DownloadProgressPollTest {
    @Test
    fun aDownloadNoLongerListedReportsNullOnceAndEndsThePoll() = runBlocking {
        val tracker = DownloadManagerProvider.INSTANCE.getDownloadTracker(RuntimeEnvironment.getApplication())
        val template = Continuation<Any?>(EmptyCoroutineContext) { error("never resumed") }
        // last starts non-null, at 50f; the poll still reports null for the unlisted download.
        val last = Ref.ObjectRef<Any?>().apply { element = 50f }
        val frame = WorkerCoroutine(last, tracker, Uri.parse("http://127.0.0.1/media/gone.mp4"), template, 9)
        @Suppress("UNCHECKED_CAST")
        val progress = flow<Any?> { (frame as suspend FlowCollector<Any?>.() -> Unit).invoke(this) }
        // Exactly one null, then the flow completes; the timeout fails the test if the poll never
        // ends.
        assertEquals(listOf<Any?>(null), withTimeout(10000) { progress.toList() })
    }
}
