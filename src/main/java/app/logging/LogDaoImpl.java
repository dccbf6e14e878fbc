/*
 * Implements LogDao over a Room database. Each write and the count run a small block through
 * DBUtil.performSuspending. The write blocks run in a writable transaction, and the count runs
 * read-only without one. The query, category-count and day-count reads are Room Flows watching the
 * log_entries table, so each re-runs its block and emits again whenever that table changes.
 * insertAll and clear turn any finished result into Unit, while deleteOldest, deleteOlderThan and
 * count hand back whatever their block returns.
 */
package app.logging;

import androidx.room.SuspendingRoomDatabase;

import closures.BoundBlock;

import com.pelmenix.common.utils.logging.LogDao;

import database.EntityAdapter;
import database.IntArgBlock;

import kotlin.Unit;

import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import java.util.List;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;

import lambdas.LogFunction;
import lambdas.OlderThanBlock;

public final class LogDaoImpl implements LogDao {
  public static final UserSession Companion = new UserSession();
  public final SuspendingRoomDatabase database;
  public final EntityAdapter cache;

  public LogDaoImpl(SuspendingRoomDatabase database) {
    this.database = database;
    this.cache = new EntityAdapter(10);
  }

  @Override
  public final Object insertAll(List list, kotlin.coroutines.Continuation continuation) {
    // The suspension marker is passed through as it is. Otherwise callers get Unit.INSTANCE, and the
    // block's own value is dropped.
    Object result = DBUtil.performSuspending(this.database, false, true, new BoundBlock(17, this, list), continuation);
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
  }

  @Override
  public final Object deleteOldest(int count, kotlin.coroutines.Continuation continuation) {
    // Unlike insertAll and clear, the block's own result is returned unchanged.
    return DBUtil.performSuspending(this.database, false, true, new IntArgBlock(count, 4), continuation);
  }

  @Override
  public final Object deleteOlderThan(long cutoff, kotlin.coroutines.Continuation continuation) {
    // The cutoff is captured in the block. Its comparison against entry timestamps happens inside
    // OlderThanBlock.
    return DBUtil.performSuspending(this.database, false, true, new OlderThanBlock(1, cutoff), continuation);
  }

  @Override
  public final Object clear(kotlin.coroutines.Continuation continuation) {
    Object result = DBUtil.performSuspending(this.database, false, true, new LogFunction(5), continuation);
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
  }

  @Override
  public final Flow observe(String category, String level, String search, Long from, Long to, int limit, int offset) {
    // All seven filters are captured in a LogQuery, which binds them into the SQL on every
    // re-query. A null filter disables that condition.
    return FlowUtil.createFlow(this.database, false, new String[]{"log_entries"}, new LogQuery(category, level, search, from, to, limit, offset));
  }

  @Override
  public final Object count(kotlin.coroutines.Continuation continuation) {
    // Read-only and outside a transaction, unlike the write methods above.
    return DBUtil.performSuspending(this.database, true, false, new LogFunction(4), continuation);
  }

  @Override
  public final Flow categoryCountsFlow() {
    // Emits a fresh result from LogFunction(6) each time log_entries changes.
    return FlowUtil.createFlow(this.database, false, new String[]{"log_entries"}, new LogFunction(6));
  }

  @Override
  public final Flow dayCountsFlow() {
    return FlowUtil.createFlow(this.database, false, new String[]{"log_entries"}, new LogFunction(7));
  }
}
