package com.pelmenix.common.data.local.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.pelmenix.common.data.local.database.entity.AdvertisingEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** AdvertisingDao over Room's connection, as Room's processor would write it (writes in a transaction). */
public final class AdvertisingDao_Impl implements AdvertisingDao {
    private final RoomDatabase db;

    public AdvertisingDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public void clearAdvertisingTable() {
        DBUtil.performBlocking(db, false, true, connection -> {
            try (SQLiteStatement stmt = connection.prepare("DELETE FROM advertising")) {
                stmt.step();
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void deleteChunkedAdvertising() {
        DBUtil.performBlocking(db, false, true, connection -> {
            try (SQLiteStatement stmt = connection.prepare("DELETE FROM advertising WHERE ROWID IN (SELECT ROWID FROM advertising LIMIT 50)")) {
                stmt.step();
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public List<AdvertisingEntity> getAllAdvertising() {
        return DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement stmt = connection.prepare("SELECT id, payloadId, groupId, showedTime FROM advertising")) {
                List<AdvertisingEntity> list = new ArrayList<>();
                while (stmt.step()) {
                    list.add(new AdvertisingEntity(stmt.getLong(0), stmt.getLong(1), stmt.getLong(2), stmt.getLong(3)));
                }
                return list;
            }
        });
    }

    @Override
    public void insertAdvertising(AdvertisingEntity list) {
        DBUtil.performBlocking(db, false, true, connection -> {
            try (SQLiteStatement stmt = connection.prepare(
                    "INSERT OR REPLACE INTO `advertising` (`id`,`payloadId`,`groupId`,`showedTime`) VALUES (nullif(?, 0),?,?,?)")) {
                stmt.bindLong(1, list.getId());
                stmt.bindLong(2, list.getPayloadId());
                stmt.bindLong(3, list.getGroupId());
                stmt.bindLong(4, list.getShowedTime());
                stmt.step();
            }
            return Unit.INSTANCE;
        });
    }
}
