package com.pelmenix.launcher.lib

import app.coroutine.WorkerCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import pager.LoadStateUpdate
import pager.LoadType
import pager.NotLoading
import pager.PageEventProducer
import pager.PageEventState

/** WorkerCoroutine's paging bodies: simpleScan (5), pageEventFlow (6), the load-state onStart (7). */
class PagingCopiesTest {
    private val template = Continuation<Any?>(EmptyCoroutineContext) { error("never resumed") }

    @Suppress("UNCHECKED_CAST")
    private fun body(frame: WorkerCoroutine): Flow<Any?> =
        flow { (frame as suspend FlowCollector<Any?>.() -> Unit).invoke(this) }

    @Test
    fun scanEmitsNullFirstThenEachAccumulatedValue() = runBlocking {
        val sum = PageEventState { total, value -> ((total as Int?) ?: 0) + (value as Int) }
        assertEquals(listOf(null, 1, 3, 6), body(WorkerCoroutine(flowOf(1, 2, 3), sum, template)).toList())
    }

    @Test
    fun pagesLoadFirstThenOnHintsAndASecondCollectionIsRefused() = runBlocking {
        val producer = PageEventProducer { page -> if (page < 2) listOf("item $page") else null }
        val events = producer.pageEventFlow()
        // Reading the first page is the hint that loads the next one.
        val pages = withTimeout(5000) { events.onEach { producer.hints.send(0) }.take(2).toList() }
        assertEquals(listOf(listOf("item 0"), listOf("item 1")), pages)
        try {
            events.first()
            fail("a second collection is refused")
        } catch (e: IllegalStateException) {
            assertTrue(e.message!!.startsWith("Attempt to collect twice from pageEventFlow"))
        }
    }

    @Test
    fun theLoadStatesAreSentFirst() = runBlocking {
        val producer = PageEventProducer { null }
        val update = body(WorkerCoroutine(producer, template, 7)).first() as LoadStateUpdate
        assertTrue(update.loadStates[LoadType.REFRESH] is NotLoading)
        assertEquals(3, update.loadStates.size)
    }
}
