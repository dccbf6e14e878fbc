/*
 * Runs coroutine bodies held by WorkerCoroutine as plain flows and scopes. The bodies checked are
 * a running scan, a paged event flow driven by hints, the leading load-state update, and a channel
 * flow fed by a hand-built suspend block. Each WorkerCoroutine is given a completion that throws
 * if resumed, so a body that finishes must return through the flow or scope that invoked it.
 * body() is the shared adapter: it invokes the frame as an extension on the collector of a new
 * flow, so the frame's emissions become that flow's elements.
 */
package com.pelmenix.launcher.lib

import app.coroutine.WorkerCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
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
        // Treats a null running total as 0: null first, then 0+1 = 1, 1+2 = 3, 3+3 = 6.
        val sum = PageEventState { total, value -> ((total as Int?) ?: 0) + (value as Int) }
        assertEquals(listOf(null, 1, 3, 6), body(WorkerCoroutine(flowOf(1, 2, 3), sum, template)).toList())
    }

    @Test
    fun pagesLoadFirstThenOnHintsAndASecondCollectionIsRefused() = runBlocking {
        // Pages 0 and 1 hold one item each; null from page 2 on means there is no more data.
        val producer = PageEventProducer { page -> if (page < 2) listOf("item $page") else null }
        val events = producer.pageEventFlow()
        // Reading the first page is the hint that loads the next one.
        val pages = withTimeout(5000) { events.onEach { producer.hints.send(0) }.take(2).toList() }
        // Each page arrives as its list of items, in page order. The first collection ended
        // through take(2), yet it still counts, so the next one is refused.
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
        // A producer with no pages at all; the load-state update must still come first.
        val producer = PageEventProducer { null }
        val update = body(WorkerCoroutine(producer, template, 7)).first() as LoadStateUpdate
        // Refresh starts as not loading, and the update holds exactly three load-state entries.
        assertTrue(update.loadStates[LoadType.REFRESH] is NotLoading)
        assertEquals(3, update.loadStates.size)
    }

    /** A producer block as the compiler writes one: sends 1 and 2 to the channel it is given. */
    private class Sender(cont: Continuation<Any?>) : coroutine.SuspendLambda(2, cont), functions.DefinitionFunction {
        /**
         * Set only by create, so a Sender run without going through create would fail on
         * channel!!.
         */
        private var channel: SendChannel<Any?>? = null
        /**
         * 0 before the sends start, 1 once they are underway; a later resume that finds 1 just
         * completes with Unit.
         */
        private var label = 0

        @Suppress("UNCHECKED_CAST")
        override fun create(cont: Continuation<Any?>, value: Any?): Continuation<Any?> =
            Sender(cont).also { it.channel = value as SendChannel<Any?> }

        @Suppress("UNCHECKED_CAST")
        override fun invoke(p1: Any?, p2: Continuation<*>): Any? =
            (create(p2 as Continuation<Any?>, p1) as Sender).invokeSuspend(Unit)

        override fun invokeSuspend(result: Any?): Any? {
            // A failed result from a resume is rethrown here, before any state changes.
            runtime.ResultChecks.throwOnFailure(result)
            if (label == 1) return Unit
            label = 1
            val out = channel!!
            // Runs both sends with this object as completion. If a send suspends, the suspension
            // marker is returned, and when the sends finish this method is resumed and sees label
            // 1.
            return suspend { out.send(1); out.send(2) }.startCoroutineUninterceptedOrReturn(this)
        }
    }

    @Test
    fun aChannelFlowForwardsWhatItsBlockSendsThenEnds() = runBlocking {
        val out = mutableListOf<Any?>()
        withTimeout(5000) {
            coroutineScope {
                @Suppress("UNCHECKED_CAST")
                (WorkerCoroutine(FlowCollector { out.add(it) }, Sender(template), template) as suspend CoroutineScope.() -> Unit)(this)
            }
        }
        // Nothing past 2 arrived and the scope returned, so the flow ended when the block did.
        assertEquals(listOf<Any?>(1, 2), out)
    }
}
