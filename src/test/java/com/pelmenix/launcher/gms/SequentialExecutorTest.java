/*
 * Tests SequentialExecutor, which queues tasks and hands them to an underlying Executor so that
 * they run one at a time in submission order. The first test submits 200 tasks to a 4-thread pool.
 * It checks that no two tasks overlapped, that order held, and that one throwing task did not stop
 * the rest. The second test shows that a handoff rejected by the underlying executor is undone and
 * rethrown to the caller.
 */
package com.pelmenix.launcher.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import executor.SequentialExecutor;

public class SequentialExecutorTest {
    @Test
    public void runsTasksOneAtATimeInOrderOnAPool() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        SequentialExecutor executor = new SequentialExecutor(pool);
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        AtomicInteger running = new AtomicInteger();
        AtomicInteger maxRunning = new AtomicInteger();
        // Every task counts this down, the throwing one included, so the await below ends only
        // after all 200 have run.
        CountDownLatch done = new CountDownLatch(200);
        for (int i = 0; i < 200; i++) {
            int n = i;
            executor.execute(() -> {
                // running counts the tasks inside their body, and maxRunning keeps the highest
                // value seen. That value stays 1 only if no two tasks ever overlapped on the
                // pool's threads.
                maxRunning.accumulateAndGet(running.incrementAndGet(), Math::max);
                if (n == 50) {
                    // The task decrements and counts down before throwing. Otherwise running would
                    // stay raised and the latch could never reach zero.
                    running.decrementAndGet();
                    done.countDown();
                    throw new IllegalStateException("a failing task does not stop the queue");
                }
                order.add(n);
                running.decrementAndGet();
                done.countDown();
            });
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
        pool.shutdown();
        assertEquals(1, maxRunning.get());
        // That is 200 tasks minus the one that threw.
        assertEquals(199, order.size());
        // A strictly increasing order shows that submission order held across the pool's threads.
        for (int i = 1; i < order.size(); i++) {
            assertTrue(order.get(i - 1) < order.get(i));
        }
    }

    @Test
    public void rejectedHandoffIsRolledBackAndRethrown() {
        List<String> ran = new ArrayList<>();
        boolean[] reject = {true};
        // When allowed, the underlying executor runs the worker inline, so the second execute
        // finishes its task before it returns.
        SequentialExecutor executor = new SequentialExecutor(worker -> {
            if (reject[0]) {
                throw new RejectedExecutionException("full");
            }
            worker.run();
        });
        try {
            executor.execute(() -> ran.add("rejected"));
            fail("the rejection must reach the caller");
        } catch (RejectedExecutionException expected) {
            // rolled back: the task is not kept for a later run
        }
        reject[0] = false;
        executor.execute(() -> ran.add("second"));
        // Only "second" ran, so the rejected task was not kept to run with the next worker.
        assertEquals(Collections.singletonList("second"), ran);
        // This is the runState value once the inline worker has drained the queue.
        assertEquals(1, executor.runState);
    }
}
