package app.logging;

import androidx.room.w0_2;

import closures.BoundBlock;

import com.pelmenix.common.utils.logging.LogDao;

import database.EntityAdapter;
import database.IntArgBlock;

import de.w_2;

import ee.d0_2;

import java.util.List;

import lambdas.HttpClientFactory;
import lambdas.OlderThanBlock;

/**
 * Runs every LogDao call against log_entries through the given database.
 */
public final class LogDaoImpl implements LogDao {
  public static final UserSession Companion = new UserSession();
  public final w0_2 database;
  public final EntityAdapter cache;

  public LogDaoImpl(w0_2 database) {
    this.database = database;
    this.cache = new EntityAdapter(10);
  }

  @Override
  public final Object insertAll(List list, kotlin.coroutines.Continuation continuation) {
    // The suspension marker is passed through as it is. Otherwise callers get w_2.a, and the
    // block's own value is dropped.
    Object result = d0_2.z(this.database, false, true, new BoundBlock(17, this, list), continuation);
    return result == je.a_2.COROUTINE_SUSPENDED ? result : w_2.a;
  }

  @Override
  public final Object deleteOldest(int count, kotlin.coroutines.Continuation continuation) {
    // Unlike insertAll, this returns the block's result directly.
    return d0_2.z(this.database, false, true, new IntArgBlock(count, 4), continuation);
  }

  @Override
  public final Object deleteOlderThan(long cutoff, kotlin.coroutines.Continuation continuation) {
    return d0_2.z(this.database, false, true, new OlderThanBlock(1, cutoff), continuation);
  }

  @Override
  public final Object clear(kotlin.coroutines.Continuation continuation) {
    Object result = d0_2.z(this.database, false, true, new HttpClientFactory(5), continuation);
    return result == je.a_2.COROUTINE_SUSPENDED ? result : w_2.a;
  }

  @Override
  public final ph.h observe(String category, String level, String search, Long from, Long to, int limit, int offset) {
    // The query is tied to log_entries, so it runs again when that table changes.
    return com.bumptech.glide.RoomFlows.createFlow(this.database, false, new String[]{"log_entries"}, new LogQuery(category, level, search, from, to, limit, offset));
  }

  @Override
  public final Object count(kotlin.coroutines.Continuation continuation) {
    return d0_2.z(this.database, true, false, new HttpClientFactory(4), continuation);
  }

  @Override
  public final ph.h categoryCountsFlow() {
    // Category and day counts are tied to log_entries in the same way as observe.
    return com.bumptech.glide.RoomFlows.createFlow(this.database, false, new String[]{"log_entries"}, new HttpClientFactory(6));
  }

  @Override
  public final ph.h dayCountsFlow() {
    return com.bumptech.glide.RoomFlows.createFlow(this.database, false, new String[]{"log_entries"}, new HttpClientFactory(7));
  }
}
