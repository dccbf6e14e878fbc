/*
 * Drains a SequentialExecutor's queue. Under the queue's lock, workOnQueue claims the running
 * state and polls; each task then runs outside the lock, until poll finds nothing and the state
 * returns to idle.
 */
package drain;

import java.util.logging.Level;

import executor.SequentialExecutor;

/**
 * SequentialExecutor's worker: takes the queue's tasks one at a time on the delegate's thread until
 * the queue is empty, then marks the executor idle (states: 1 idle, 2 queuing, 3 queued, 4 running).
 */
public final class QueueWorker implements Runnable {
    public final SequentialExecutor executor;

    public QueueWorker(SequentialExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void run() {
        try {
            workOnQueue();
        } catch (Error e) {
            // An Error skips the idle reset in workOnQueue, so the state is set back to idle here,
            // under the same lock, before the Error is rethrown.
            synchronized (executor.queue) {
                executor.runState = 1;
            }
            throw e;
        }
    }

    private void workOnQueue() {
        boolean interruptedDuringTask = false;
        boolean hasSetRunning = false;
        try {
            while (true) {
                Runnable task;
                synchronized (executor.queue) {
                    if (!hasSetRunning) {
                        if (executor.runState == 4) {
                            // Another worker is draining the queue already.
                            return;
                        }
                        // Done once per worker, on its first pass: the sequence counts runs, and
                        // state 4 makes any other worker that arrives return at once.
                        executor.runSequence++;
                        executor.runState = 4;
                        hasSetRunning = true;
                    }
                    task = (Runnable) executor.queue.poll();
                    if (task == null) {
                        executor.runState = 1;
                        return;
                    }
                }
                // Interrupts meant for one task must not reach the next one.
                interruptedDuringTask |= Thread.interrupted();
                try {
                    task.run();
                } catch (RuntimeException e) {
                    // A throwing task is logged and the loop goes on, so one bad task does not
                    // stop the tasks behind it.
                    SequentialExecutor.LOGGER.log(Level.SEVERE, "Exception while executing runnable " + task, e);
                }
            }
        } finally {
            // Interrupts cleared before the tasks are put back on the thread when the worker
            // leaves.
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public String toString() {
        return "SequentialExecutorWorker{running=" + executor.queue.peek() + "}";
    }
}
