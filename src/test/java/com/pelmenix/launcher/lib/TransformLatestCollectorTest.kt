/*
 * Drives TableInvalidationFlow, the collector that transformLatest uses, by calling emit on it
 * directly, to check that each new value cancels the transform still running for the previous one.
 * The file-level Suppress lets the test reach the internal ChannelFlowTransformLatest class and
 * cast to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.pelmenix.launcher.lib

import androidx.room.TableInvalidationFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** TableInvalidationFlow type 1: transformLatest's collector, which cancels the work of the previous value. */
class TransformLatestCollectorTest {

    @Test
    fun aNewValueCancelsThePreviousValuesTransform() = runBlocking {
        // The upstream is empty because only the transform block is used: value 1 suspends until
        // cancelled, any other value emits at once.
        val latest = emptyFlow<Any?>().transformLatest<Any?, Any?> { value ->
            if (value == 1) awaitCancellation()
            emit("got $value")
        } as ChannelFlowTransformLatest<Any?, Any?>
        val out = mutableListOf<Any?>()
        // After each emit, previous holds the Job running that value's transform.
        val previous = Ref.ObjectRef<Any?>()
        coroutineScope {
            val collector = TableInvalidationFlow(previous, this, latest, FlowCollector { out.add(it) })
            collector.emit(1)
            val first = previous.element as Job
            collector.emit(2)
            // Emitting 2 cancelled the job suspended on 1, so only "got 2" reaches out once
            // coroutineScope has waited for the second job.
            assertTrue(first.isCancelled)
        }
        assertEquals(listOf("got 2"), out)
    }
}
