/*
 * Runs one filtered, paged read of log_entries on a SQLite connection and maps each row to a
 * LogEntryEntity. The seven filter values are fixed at construction. c prepares the SQL, binds the
 * values, steps through the result rows and returns them as a list, newest id first. The statement
 * is closed even if binding or reading throws.
 */
package app.logging;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.pelmenix.common.utils.logging.LogEntryEntity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class LogQuery implements base.FunctionBody1 {
  public final String category;
  public final String level;
  public final String search;
  public final Long fromTimestamp;
  public final Long toTimestamp;
  public final int limit;
  public final int offset;

  /**
   * Category, level, search and both timestamps may be null, meaning no filter. Limit and offset
   * are always bound.
   */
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
    SQLiteConnection connection = (SQLiteConnection) obj;
    Intrinsics.checkNotNullParameter(connection, "_connection");
    // Each nullable filter appears as "? IS NULL OR condition", so a null binding switches that
    // condition off. Levels are ranked D=0, I=1, W=2, E=3, and anything else ranks 0. A level
    // filter keeps rows whose rank is at least the filter's rank. For example, 'W' keeps W and E
    // rows but not I. Rows with an unlisted level survive only a D or unlisted filter. The time
    // range includes from and excludes to. Search is a substring match on message or source.
    SQLiteStatement statement = connection.prepare("\n        SELECT * FROM log_entries\n        WHERE (? IS NULL OR category = ?)\n          AND (? IS NULL OR level = ? OR (\n                CASE level WHEN 'D' THEN 0 WHEN 'I' THEN 1 WHEN 'W' THEN 2 WHEN 'E' THEN 3 ELSE 0 END\n              ) >= (\n                CASE ? WHEN 'D' THEN 0 WHEN 'I' THEN 1 WHEN 'W' THEN 2 WHEN 'E' THEN 3 ELSE 0 END\n              ))\n          AND (? IS NULL OR timestamp >= ?)\n          AND (? IS NULL OR timestamp < ?)\n          AND (? IS NULL OR message LIKE '%' || ? || '%' OR source LIKE '%' || ? || '%')\n        ORDER BY id DESC\n        LIMIT ? OFFSET ?\n        ");
    try {
      // Category fills placeholders 1 and 2, the null test and the equality, so both get the same
      // value.
      String categoryValue = this.category;
      if (categoryValue == null) {
        statement.bindNull(1);
      } else {
        statement.bindText(1, categoryValue);
      }
      if (categoryValue == null) {
        statement.bindNull(2);
      } else {
        statement.bindText(2, categoryValue);
      }
      // Level is bound three times: the null test (3), exact match (4) and the rank comparison
      // (5).
      String levelValue = this.level;
      if (levelValue == null) {
        statement.bindNull(3);
      } else {
        statement.bindText(3, levelValue);
      }
      if (levelValue == null) {
        statement.bindNull(4);
      } else {
        statement.bindText(4, levelValue);
      }
      if (levelValue == null) {
        statement.bindNull(5);
      } else {
        statement.bindText(5, levelValue);
      }
      // From fills 6 and 7, and to fills 8 and 9. Each pair feeds one null test and one
      // comparison.
      Long from = this.fromTimestamp;
      if (from == null) {
        statement.bindNull(6);
      } else {
        statement.bindLong(6, from.longValue());
      }
      if (from == null) {
        statement.bindNull(7);
      } else {
        statement.bindLong(7, from.longValue());
      }
      Long to = this.toTimestamp;
      if (to == null) {
        statement.bindNull(8);
      } else {
        statement.bindLong(8, to.longValue());
      }
      if (to == null) {
        statement.bindNull(9);
      } else {
        statement.bindLong(9, to.longValue());
      }
      // Search fills 10 to 12: the null test, the message LIKE and the source LIKE.
      String searchValue = this.search;
      if (searchValue == null) {
        statement.bindNull(10);
      } else {
        statement.bindText(10, searchValue);
      }
      if (searchValue == null) {
        statement.bindNull(11);
      } else {
        statement.bindText(11, searchValue);
      }
      if (searchValue == null) {
        statement.bindNull(12);
      } else {
        statement.bindText(12, searchValue);
      }
      // Positions 13 and 14 page the results. For example, limit 50 with offset 100 returns rows
      // 101 to 150 of the id-descending order.
      statement.bindLong(13, this.limit);
      statement.bindLong(14, this.offset);
      // Column positions are looked up by name once, before the loop. A missing column throws here
      // rather than on each row.
      int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
      int timestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
      int levelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "level");
      int categoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category");
      int sourceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source");
      int messageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "message");
      int stackTraceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stack_trace");
      ArrayList arrayList = new ArrayList();
      while (statement.step()) {
        long id = statement.getLong(idIndex);
        long timestamp = statement.getLong(timestampIndex);
        String entryLevel = statement.getText(levelIndex);
        String entryCategory = statement.getText(categoryIndex);
        String entrySource = statement.getText(sourceIndex);
        String entryMessage = statement.getText(messageIndex);
        // stack_trace is the only column read as nullable. SQL NULL becomes a Java null instead of
        // text.
        String entryStackTrace = true ^ statement.isNull(stackTraceIndex) ? statement.getText(stackTraceIndex) : null;
        arrayList.add(new LogEntryEntity(id, timestamp, entryLevel, entryCategory, entrySource, entryMessage, entryStackTrace));
      }
      return arrayList;
    } finally {
      // Runs on both the return and the exception paths, so the prepared statement never outlives
      // this call.
      statement.close();
    }
  }
}
