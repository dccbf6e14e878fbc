/*
 * Makes pool threads: each Runnable is wrapped in a TaskRunnable that points back to this factory,
 * runs on a PrioritizedThread built by its Runnable constructor, and gets a numbered name. The
 * counter is atomic, so concurrent newThread calls still get distinct numbers.
 */
package app.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.tasks.TaskRunnable;

/**
 * A named {@link ThreadFactory} for threads.
 */
public final class NamedThreadFactory implements ThreadFactory {

  public final AtomicInteger threadCounter = new AtomicInteger();
  public final PriorityThreadFactory owner;
  public final String name;
  public final ErrorPolicy policy;
  public final boolean daemon;

  /**
   * Creates a new thread factory producing threads with the given name.
   */
  public NamedThreadFactory(PriorityThreadFactory owner, String name, boolean daemon) {
    this.owner = owner;
    this.name = name;
    this.policy = ErrorPolicy.THREAD_GUARD;
    this.daemon = daemon;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    TaskRunnable wrapped = new TaskRunnable(this, runnable, 6, false);
    owner.getClass();
    Thread result = new PrioritizedThread(wrapped);
    // Numbers start at 0, so a factory named "disk" yields glide-disk-thread-0, then
    // glide-disk-thread-1.
    result.setName("glide-" + name + "-thread-" + threadCounter.getAndIncrement());
    return result;
  }
}
