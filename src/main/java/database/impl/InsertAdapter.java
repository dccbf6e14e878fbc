/*
 * Inserts advertising and sync rows through Room, choosing statement and bindings by kind, so kind
 * must match the class of the entity passed.
 */
package database.impl;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.pelmenix.common.data.local.database.entity.AdvertisingEntity;
import com.pelmenix.common.data.local.database.entity.SyncEntity;

/** Room insert adapter of the app's tables: kind 0 = advertising (id 0 = new row), 1 = SyncEntity. */
public final class InsertAdapter extends EntityInsertAdapter<Object> {
    public final int kind;

    public InsertAdapter(int kind) {
        this.kind = kind;
    }

    public void insert(sqlite.SqlConnection connection, Object entity) {
        // Unwraps the app's connection wrapper and hands the raw connection to Room's insert.
        insert(connection.connection, entity);
    }

    @Override
    protected String createQuery() {
        // Kind 0 selects advertising and every other kind selects SyncEntity; INSERT OR REPLACE
        // overwrites a row with the same id instead of failing.
        return kind == 0
                ? "INSERT OR REPLACE INTO `advertising` (`id`,`payloadId`,`groupId`,`showedTime`) VALUES (nullif(?, 0),?,?,?)"
                : "INSERT OR REPLACE INTO `SyncEntity` (`id`,`contentId`,`startTimeInSecond`) VALUES (?,?,?)";
    }

    @Override
    protected void bind(SQLiteStatement statement, Object entity) {
        if (kind == 0) {
            AdvertisingEntity row = (AdvertisingEntity) entity;
            statement.bindLong(1, row.getId());
            statement.bindLong(2, row.getPayloadId());
            statement.bindLong(3, row.getGroupId());
            statement.bindLong(4, row.getShowedTime());
        } else {
            SyncEntity row = (SyncEntity) entity;
            // SyncEntity ids are bound as they are, so id 0 is stored as a real key, unlike an
            // advertising id.
            statement.bindLong(1, row.getId());
            statement.bindLong(2, row.getContentId());
            statement.bindLong(3, row.getStartTimeInSecond());
        }
    }
}
