/*
 * Updates a SyncEntity row in place through Room's update adapter, wrapping the raw connection
 * call for the app's connection type.
 */
package database.impl;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.pelmenix.common.data.local.database.entity.SyncEntity;

/** Room update adapter: kind 0 = SyncEntity by id. */
public final class UpdateAdapter extends EntityDeleteOrUpdateAdapter<Object> {
    public final int kind;

    public UpdateAdapter(int kind) {
        this.kind = kind;
    }

    public int update(sqlite.SqlConnection connection, Object entity) {
        // handle returns how many rows changed, so 0 means no row had this entity's id.
        return handle(connection.connection, entity);
    }

    @Override
    protected String createQuery() {
        return "UPDATE OR ABORT `SyncEntity` SET `id` = ?,`contentId` = ?,`startTimeInSecond` = ? WHERE `id` = ?";
    }

    @Override
    protected void bind(SQLiteStatement statement, Object entity) {
        SyncEntity row = (SyncEntity) entity;
        statement.bindLong(1, row.getId());
        statement.bindLong(2, row.getContentId());
        statement.bindLong(3, row.getStartTimeInSecond());
        // The id is bound twice, as the new value and as the WHERE key, so the row keeps its id.
        statement.bindLong(4, row.getId());
    }
}
