package com.pelmenix.common.utils.logging;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** LogDao over Room's connection, written as Room's processor would write it (parameterised SQL). */
public final class LogDao_Impl implements LogDao {
    private final RoomDatabase db;

    public LogDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public Object insertAll(List<LogEntryEntity> entries, Continuation<? super Unit> completion) {
        return DBUtil.performSuspending(db, false, true, connection -> {
            try (SQLiteStatement stmt = connection.prepare(
                    "INSERT OR ABORT INTO `log_entries` (`id`,`timestamp`,`level`,`category`,`source`,`message`,`stack_trace`)"
                            + " VALUES (nullif(?, 0),?,?,?,?,?,?)")) {
                for (LogEntryEntity entry : entries) {
                    stmt.bindLong(1, entry.getId());
                    stmt.bindLong(2, entry.getTimestampMillis());
                    stmt.bindText(3, entry.getLevel());
                    stmt.bindText(4, entry.getCategory());
                    stmt.bindText(5, entry.getTag());
                    stmt.bindText(6, entry.getMessage());
                    String trace = entry.getThrowableText();
                    if (trace == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindText(7, trace);
                    }
                    stmt.step();
                    stmt.reset();
                }
            }
            return Unit.INSTANCE;
        }, completion);
    }

    @Override
    public Object deleteOldest(int count, Continuation<? super Integer> completion) {
        return DBUtil.performSuspending(db, false, true, connection -> {
            try (SQLiteStatement stmt = connection.prepare(
                    "DELETE FROM log_entries WHERE id IN (SELECT id FROM log_entries ORDER BY timestamp ASC, id ASC LIMIT ?)")) {
                stmt.bindLong(1, count);
                stmt.step();
            }
            return changes(connection);
        }, completion);
    }

    @Override
    public Object deleteOlderThan(long cutoff, Continuation<? super Integer> completion) {
        return DBUtil.performSuspending(db, false, true, connection -> {
            try (SQLiteStatement stmt = connection.prepare("DELETE FROM log_entries WHERE timestamp < ?")) {
                stmt.bindLong(1, cutoff);
                stmt.step();
            }
            return changes(connection);
        }, completion);
    }

    @Override
    public Object deleteByIds(List<Long> ids, Continuation<? super Integer> completion) {
        return DBUtil.performSuspending(db, false, true, connection -> {
            int deleted = 0;
            try (SQLiteStatement stmt = connection.prepare("DELETE FROM log_entries WHERE id = ?")) {
                for (Long id : ids) {
                    stmt.bindLong(1, id);
                    stmt.step();
                    stmt.reset();
                    deleted += changes(connection);
                }
            }
            return deleted;
        }, completion);
    }

    @Override
    public Object clear(Continuation<? super Unit> completion) {
        return DBUtil.performSuspending(db, false, true, connection -> {
            try (SQLiteStatement stmt = connection.prepare("DELETE FROM log_entries")) {
                stmt.step();
            }
            return Unit.INSTANCE;
        }, completion);
    }

    @Override
    public Object count(Continuation<? super Integer> completion) {
        return DBUtil.performSuspending(db, true, false, connection -> {
            try (SQLiteStatement stmt = connection.prepare("SELECT COUNT(*) FROM log_entries")) {
                return stmt.step() ? (int) stmt.getLong(0) : 0;
            }
        }, completion);
    }

    /** Rows changed by the last statement on this connection. */
    private static int changes(SQLiteConnection connection) {
        try (SQLiteStatement stmt = connection.prepare("SELECT changes()")) {
            return stmt.step() ? (int) stmt.getLong(0) : 0;
        }
    }
}
