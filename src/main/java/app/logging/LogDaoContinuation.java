/*
 * Suspension frame for LogManager.trimLogs. It holds the dao, a saved int, the latest result and a
 * resume label. invokeSuspend stores the result, sets the label's sign bit and re-enters trimLogs.
 */
package app.logging;

import com.pelmenix.common.utils.logging.LogDao;

import kotlin.coroutines.Continuation;

public final class LogDaoContinuation extends base.ContinuationFrame {
  public LogDao dao;
  public int savedInt;
  public Object result;
  public int label;

  public LogDaoContinuation(Continuation<Object> continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return LogManager.trimLogs((LogDao) null, this);
  }
}
