package app.logging;

import com.pelmenix.common.utils.logging.LogEntryEntity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads one page of log entries, newest id first. A null filter leaves its clause out.
 */
public final class LogQuery implements se.b_2 {
  public final String category;
  public final String level;
  public final String search;
  public final Long fromTimestamp;
  public final Long toTimestamp;
  public final int limit;
  public final int offset;

  public LogQuery(String category, String level, String search, Long fromTimestamp, Long toTimestamp, int limit, int offset) {
    this.category = category;
    this.level = level;
    this.fromTimestamp = fromTimestamp;
    this.toTimestamp = toTimestamp;
    this.search = search;
    this.limit = limit;
    this.offset = offset;
  }

  @Override
  public final Object c(Object obj) {
    b5.a_2 connection = (b5.a_2) obj;
    Intrinsics.checkNotNullParameter(connection, "_connection");
    // Each filter is written as "? IS NULL OR ...", so its value is bound more than once. Slots
    // are 1–2 category, 3–5 level, 6–7 from, 8–9 to, 10–12 search, 13 limit, 14 offset. Editing
    // the SQL means renumbering every bind below. Level keeps an exact match or any higher
    // severity in the order D<I<W<E, with unknown letters ranked as D. For example, 'W' returns W
    // and E rows. The from bound is inclusive and the to bound is exclusive. Search matches a
    // substring of message or source, and any % or _ in it acts as a LIKE wildcard.
    b5.c_2 statement = connection.m0("\n        SELECT * FROM log_entries\n        WHERE (? IS NULL OR category = ?)\n          AND (? IS NULL OR level = ? OR (\n                CASE level WHEN 'D' THEN 0 WHEN 'I' THEN 1 WHEN 'W' THEN 2 WHEN 'E' THEN 3 ELSE 0 END\n              ) >= (\n                CASE ? WHEN 'D' THEN 0 WHEN 'I' THEN 1 WHEN 'W' THEN 2 WHEN 'E' THEN 3 ELSE 0 END\n              ))\n          AND (? IS NULL OR timestamp >= ?)\n          AND (? IS NULL OR timestamp < ?)\n          AND (? IS NULL OR message LIKE '%' || ? || '%' OR source LIKE '%' || ? || '%')\n        ORDER BY id DESC\n        LIMIT ? OFFSET ?\n        ");
    try {
      String categoryValue = this.category;
      if (categoryValue == null) {
        // Both category slots must be null together, or the IS NULL test and the comparison
        // disagree.
        statement.g(1);
      } else {
        statement.D(1, categoryValue);
      }
      if (categoryValue == null) {
        statement.g(2);
      } else {
        statement.D(2, categoryValue);
      }
      String levelValue = this.level;
      if (levelValue == null) {
        statement.g(3);
      } else {
        statement.D(3, levelValue);
      }
      if (levelValue == null) {
        statement.g(4);
      } else {
        statement.D(4, levelValue);
      }
      if (levelValue == null) {
        statement.g(5);
      } else {
        statement.D(5, levelValue);
      }
      Long from = this.fromTimestamp;
      if (from == null) {
        statement.g(6);
      } else {
        statement.e(6, from.longValue());
      }
      if (from == null) {
        statement.g(7);
      } else {
        statement.e(7, from.longValue());
      }
      Long to = this.toTimestamp;
      if (to == null) {
        statement.g(8);
      } else {
        statement.e(8, to.longValue());
      }
      if (to == null) {
        statement.g(9);
      } else {
        statement.e(9, to.longValue());
      }
      String searchValue = this.search;
      if (searchValue == null) {
        statement.g(10);
      } else {
        statement.D(10, searchValue);
      }
      if (searchValue == null) {
        statement.g(11);
      } else {
        statement.D(11, searchValue);
      }
      if (searchValue == null) {
        statement.g(12);
      } else {
        statement.D(12, searchValue);
      }
      // Limit and offset have no null form and are always applied.
      statement.e(13, this.limit);
      statement.e(14, this.offset);
      // Columns are looked up by name, so the column order of SELECT * does not matter.
      int idIndex = wi.d_2.n(statement, "id");
      int timestampIndex = wi.d_2.n(statement, "timestamp");
      int levelIndex = wi.d_2.n(statement, "level");
      int categoryIndex = wi.d_2.n(statement, "category");
      int sourceIndex = wi.d_2.n(statement, "source");
      int messageIndex = wi.d_2.n(statement, "message");
      int stackTraceIndex = wi.d_2.n(statement, "stack_trace");
      ArrayList arrayList = new ArrayList();
      while (statement.i0()) {
        long id = statement.getLong(idIndex);
        long timestamp = statement.getLong(timestampIndex);
        String entryLevel = statement.T(levelIndex);
        String entryCategory = statement.T(categoryIndex);
        String entrySource = statement.T(sourceIndex);
        String entryMessage = statement.T(messageIndex);
        // Only stack_trace is nullable; the other text columns are read as they are.
        String entryStackTrace = true ^ statement.isNull(stackTraceIndex) ? statement.T(stackTraceIndex) : null;
        arrayList.add(new LogEntryEntity(id, timestamp, entryLevel, entryCategory, entrySource, entryMessage, entryStackTrace));
      }
      return arrayList;
    } finally {
      statement.close();
    }
  }
}
