/*
 * Writes log entries through Room's insert adapter: createQuery picks the statement by kind, and
 * bind maps a LogEntryEntity onto its seven placeholders.
 */
package database;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.pelmenix.common.utils.logging.LogEntryEntity;

/** Room insert adapters, one per kind: 10 = log_entries. */
public final class EntityAdapter extends EntityInsertAdapter<Object> {
    public final int kind;

    public EntityAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        switch (kind) {
            case 10:
                // nullif turns a bound id of 0 into NULL, so SQLite assigns a new row id; a
                // nonzero id that already exists makes the insert abort.
                return "INSERT OR ABORT INTO `log_entries` (`id`,`timestamp`,`level`,`category`,`source`,`message`,`stack_trace`)"
                        + " VALUES (nullif(?, 0),?,?,?,?,?,?)";
            default:
                // Any kind other than 10 fails here, when Room asks for the query.
                throw new IllegalArgumentException("EntityAdapter: no table for kind " + kind);
        }
    }

    @Override
    protected void bind(SQLiteStatement statement, Object item) {
        LogEntryEntity entry = (LogEntryEntity) item;
        statement.bindLong(1, entry.getId());
        statement.bindLong(2, entry.getTimestampMillis());
        statement.bindText(3, entry.getLevel());
        statement.bindText(4, entry.getCategory());
        // The source column takes the entity's tag.
        statement.bindText(5, entry.getTag());
        statement.bindText(6, entry.getMessage());
        // A null throwable text is bound as SQL NULL; bindText is used only for non-null text.
        if (entry.getThrowableText() == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, entry.getThrowableText());
        }
    }
}
