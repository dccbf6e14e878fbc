/*
 * Exercises the four operators RoomFlowOperator builds, picked by its last argument, each over a
 * small hand-made flow: a table-set filter, re-collection after failure, a gate on a lifecycle,
 * and a collector that stops at a condition. Every test collects the built flow inside runBlocking
 * and compares what arrives with the values the operator should let through.
 */
package com.pelmenix.launcher.lib

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.room.RoomFlowOperator
import flows.StopCondition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

/** RoomFlowOperator's kinds: table forwarding, retryWhen, lifecycle gate, collectWhile. */
class RoomFlowOperatorTest {

    @Test
    fun tableForwardingPassesOnlyTheObservedTables() = runBlocking {
        val changes = flowOf<Any?>(setOf("a", "x"), setOf("x"), setOf("b"))
        // With kind 0 and the names a and b, each change set is cut down to the observed names and
        // sets left empty are dropped: {a,x} gives {a}, {x} gives nothing and {b} gives {b}.
        assertEquals(listOf(setOf("a"), setOf("b")), RoomFlowOperator(changes, arrayOf("a", "b"), 0).toList())
        // Kind 4 with a single name forwards a whole set unchanged when it contains that name, so
        // {a,x} and {x} pass as they are and {b} is dropped.
        assertEquals(listOf(setOf("a", "x"), setOf("x")), RoomFlowOperator(changes, "x", 4).toList())
    }

    @Test
    fun retryReCollectsWhileThePredicateAllowsAndThenRethrows() = runBlocking {
        var runs = 0
        val failing: Flow<Any?> = flow {
            // runs counts collections across retries: each re-collection starts the flow body
            // again, emits the new count and throws while the count is below 3.
            runs++
            emit(runs)
            if (runs < 3) throw IllegalStateException("run $runs")
        }
        val attempts = mutableListOf<Long>()
        // The predicate records the attempt number it is given; attempts count from 0, so two
        // failures give 0 and 1 and the third run completes.
        val allowAll: suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean = { _, attempt -> attempts.add(attempt); true }
        assertEquals(listOf<Any?>(1, 2, 3), RoomFlowOperator(failing, allowAll, 1).toList())
        assertEquals(listOf(0L, 1L), attempts)

        // Reset so the second check starts again from run 1.
        runs = 0
        // Allows only attempt 0: the first failure is retried, the second (attempt 1) is refused,
        // so its exception reaches toList.
        val once: suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean = { _, attempt -> attempt < 1 }
        try {
            RoomFlowOperator(failing, once, 1).toList()
            fail("the second failure is rethrown")
        } catch (e: IllegalStateException) {
            assertEquals("run 2", e.message)
        }
    }

    @Test
    fun theLifecycleGatePassesValuesOnlyWhileStarted() = runBlocking {
        val owner = object : LifecycleOwner {
            // createUnsafe skips the main-thread check, so the state can be changed from
            // runBlocking's thread inside the flow.
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        val seen = mutableListOf<Any?>()
        val source: Flow<Any?> = flow {
            emit(1)
            // State changes happen between emissions, so each value meets the gate in a different
            // state: 1 before STARTED, 2 while STARTED, 3 after DESTROYED.
            owner.registry.currentState = Lifecycle.State.STARTED
            emit(2)
            owner.registry.currentState = Lifecycle.State.DESTROYED
            emit(3)
        }
        // The inner collectWhile never meets its condition and passes everything; the outer kind-2
        // gate on the owner's lifecycle lets only 2 through.
        RoomFlowOperator(RoomFlowOperator(source, StopCondition { false }, 3), owner.lifecycle, 2)
            .collect { seen.add(it) }
        assertEquals(listOf<Any?>(2), seen)
    }

    @Test
    fun collectWhileStopsQuietlyAtTheConditionButPassesOtherAborts() = runBlocking {
        val stopAt3 = StopCondition { it == 3 }
        // The value that meets the condition is not emitted and the flow ends without an
        // exception, so 3 and 4 never appear.
        assertEquals(listOf<Any?>(1, 2), RoomFlowOperator(flowOf(1, 2, 3, 4), stopAt3, 3).toList())

        // The outer stop's abort passes through an inner stop operator, so nothing after it runs.
        val inner = RoomFlowOperator(flowOf(1, 2, 3), StopCondition { it == 9 }, 3)
        val upstream: Flow<Any?> = flow {
            inner.collect { emit(it) }
            emit("after")
        }
        // The 2 emitted from inside inner's collect meets the outer condition; only 1 is collected
        // and "after" is never emitted.
        assertEquals(listOf<Any?>(1), RoomFlowOperator(upstream, StopCondition { it == 2 }, 3).toList())
    }
}
