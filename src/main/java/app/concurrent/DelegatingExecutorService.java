/*
 * Wraps a ThreadPoolExecutor behind the ExecutorService interface and adds AutoCloseable, so the
 * pool can be used in try-with-resources. Every ExecutorService call, and toString, goes unchanged
 * to the single delegate, so pool state, queued tasks and shutdown status all live there. Only
 * close takes a different path, through ExecutorHelper.
 */
package app.concurrent;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.executor.ExecutorHelper;

/**
 * Delegates all tasks to a wrapped {@link ThreadPoolExecutor}.
 */
public final class DelegatingExecutorService implements ExecutorService, AutoCloseable {

  /**
   * Ten seconds expressed in milliseconds, so the value is 10000.
   */
  public static final long KEEP_ALIVE_MILLIS = TimeUnit.SECONDS.toMillis(10);
  public static volatile int instanceCount;

  /**
   * The pool that every call goes to. It is set once in the constructor and never replaced; if
   * null is passed, the first call made on it throws NullPointerException.
   */
  public final ThreadPoolExecutor delegate;

  public DelegatingExecutorService(ThreadPoolExecutor delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    return delegate.awaitTermination(timeout, unit);
  }

  @Override
  public void close() {
    // Closing goes through ExecutorHelper with this wrapper instead of calling the delegate
    // directly, so any closing steps kept there also apply here.
    ExecutorHelper.closeExecutor(this);
  }

  @Override
  public void execute(Runnable command) {
    delegate.execute(command);
  }

  @Override
  public List invokeAll(Collection tasks) throws InterruptedException {
    return delegate.invokeAll(tasks);
  }

  @Override
  public Object invokeAny(Collection tasks)
      throws InterruptedException, ExecutionException {
    return delegate.invokeAny(tasks);
  }

  @Override
  public boolean isShutdown() {
    return delegate.isShutdown();
  }

  @Override
  public boolean isTerminated() {
    return delegate.isTerminated();
  }

  @Override
  public void shutdown() {
    delegate.shutdown();
  }

  @Override
  public List<Runnable> shutdownNow() {
    return delegate.shutdownNow();
  }

  @Override
  public Future submit(Runnable task) {
    return delegate.submit(task);
  }

  @Override
  public String toString() {
    return delegate.toString();
  }

  @Override
  public List invokeAll(
      Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
    return delegate.invokeAll(tasks, timeout, unit);
  }

  @Override
  public Object invokeAny(Collection tasks, long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return delegate.invokeAny(tasks, timeout, unit);
  }

  @Override
  public Future submit(Runnable task, Object result) {
    return delegate.submit(task, result);
  }

  @Override
  public Future submit(Callable task) {
    return delegate.submit(task);
  }
}
