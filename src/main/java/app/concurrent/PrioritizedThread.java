/*
 * Runs one of three bodies, chosen by the constructor that built the thread. One runs a Runnable
 * target at a slightly lowered priority, one parks at the lowest priority until interrupted, and
 * one is a watchdog loop that takes expired WatchedTimeout entries under WatchedTimeout.lock and
 * fires them. Because mode is final, a thread's body is fixed when it is built.
 */
package app.concurrent;

import app.timeout.AsyncTimeoutMonitor;

import java.util.concurrent.locks.ReentrantLock;

import app.scheduling.TimeoutScheduler;
import app.timeout.WatchedTimeout;

/**
 * A thread whose work depends on the constructor used: a low-priority worker, a parked thread
 * or the timeout watchdog loop.
 */
public final class PrioritizedThread extends Thread {

  public final int mode;

  public PrioritizedThread(Runnable target) {
    super(target);
    mode = 0;
  }

  @Override
  public void run() {
    switch (mode) {
      case 0 -> {
        // Android priorities run from -20 to 19, and larger means lower, so 9 sits just above the
        // background level of 10.
        android.os.Process.setThreadPriority(9);
        super.run();
      }
      case 1 -> {
        android.os.Process.setThreadPriority(19);
        // Parks the thread until it is interrupted.
        synchronized (this) {
          try {
            while (true) {
              wait();
            }
          } catch (InterruptedException ignored) {
          }
        }
      }
      default -> {
        while (true) {
          try {
            while (true) {
              AsyncTimeoutMonitor state = WatchedTimeout.monitor;
              ReentrantLock lock = WatchedTimeout.lock;
              lock.lock();
              WatchedTimeout runnable;
              try {
                runnable = TimeoutScheduler.awaitTimeout();
                // Getting head back is the stop signal: head is cleared while the lock is still
                // held, and the finally block still unlocks on this return.
                if (runnable == WatchedTimeout.head) {
                  WatchedTimeout.head = null;
                  return;
                }
              } finally {
                lock.unlock();
              }
              // timedOut runs after the lock is released, so callbacks never hold
              // WatchedTimeout.lock. A null result just starts the next wait.
              if (runnable != null) {
                runnable.timedOut();
              }
            }
          } catch (InterruptedException ignored) {
            // Keep watching after an interrupt.
          }
        }
      }
    }
  }

  public PrioritizedThread(String name) {
    super(name);
    mode = 2;
  }

  public PrioritizedThread(ThreadGroup group, String name) {
    super(group, name);
    mode = 1;
  }
}
