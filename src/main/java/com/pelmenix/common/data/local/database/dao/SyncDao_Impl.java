package com.pelmenix.common.data.local.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.pelmenix.common.data.local.database.entity.SyncEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** SyncDao over Room's connection, as Room's processor would write it (suspending). */
public final class SyncDao_Impl implements SyncDao {
    private final RoomDatabase db;

    public SyncDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public Object add(SyncEntity entity, Continuation<? super Unit> completion) {
        return DBUtil.performSuspending(db, false, true, connection -> {
            try (SQLiteStatement stmt = connection.prepare(
                    "INSERT OR REPLACE INTO `SyncEntity` (`id`,`contentId`,`startTimeInSecond`) VALUES (?,?,?)")) {
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getContentId());
                stmt.bindLong(3, entity.getStartTimeInSecond());
                stmt.step();
            }
            return Unit.INSTANCE;
        }, completion);
    }

    @Override
    public Object clear(Continuation<? super Unit> completion) {
        return DBUtil.performSuspending(db, false, true, connection -> {
            try (SQLiteStatement stmt = connection.prepare("DELETE FROM SyncEntity")) {
                stmt.step();
            }
            return Unit.INSTANCE;
        }, completion);
    }

    @Override
    public Object get(int id, Continuation<? super SyncEntity> completion) {
        return DBUtil.performSuspending(db, true, false, connection -> {
            try (SQLiteStatement stmt = connection.prepare("SELECT id, contentId, startTimeInSecond FROM SyncEntity WHERE id = ?")) {
                stmt.bindLong(1, id);
                if (!stmt.step()) {
                    throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type '"
                            + SyncEntity.class.getName() + "'.");
                }
                return new SyncEntity(stmt.getLong(0), stmt.getLong(1), stmt.getLong(2));
            }
        }, completion);
    }

    @Override
    public Object getAll(Continuation<? super List<SyncEntity>> completion) {
        return DBUtil.performSuspending(db, true, false, connection -> {
            try (SQLiteStatement stmt = connection.prepare("SELECT id, contentId, startTimeInSecond FROM SyncEntity ORDER BY id ASC")) {
                List<SyncEntity> list = new ArrayList<>();
                while (stmt.step()) {
                    list.add(new SyncEntity(stmt.getLong(0), stmt.getLong(1), stmt.getLong(2)));
                }
                return list;
            }
        }, completion);
    }

    @Override
    public Object update(SyncEntity entity, Continuation<? super Unit> completion) {
        return DBUtil.performSuspending(db, false, true, connection -> {
            try (SQLiteStatement stmt = connection.prepare(
                    "UPDATE OR ABORT `SyncEntity` SET `contentId` = ?, `startTimeInSecond` = ? WHERE `id` = ?")) {
                stmt.bindLong(1, entity.getContentId());
                stmt.bindLong(2, entity.getStartTimeInSecond());
                stmt.bindLong(3, entity.getId());
                stmt.step();
            }
            return Unit.INSTANCE;
        }, completion);
    }
}
