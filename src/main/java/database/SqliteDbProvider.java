/*
 * Opens the SQLite file media3 keeps its download index in; creating and upgrading do nothing, and
 * a downgrade drops every schema object listed in sqlite_master.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The download index database (as media3's StandaloneDatabaseProvider): media3 creates and
 * versions its own tables in it, so opening creates nothing; a downgrade wipes every table.
 */
public final class SqliteDbProvider extends SQLiteOpenHelper implements DbProvider {
    public SqliteDbProvider(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The application context keeps the helper from holding on to a shorter-lived context.
        super(context.getApplicationContext(), name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // media3's VersionTable creates each component's tables when the component first opens them.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only version; media3 migrates its own tables.
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The cursor is opened in try-with-resources, so it closes even if a DROP throws.
        try (Cursor cursor = db.query("sqlite_master", new String[] {"type", "name"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                String type = cursor.getString(0);
                String name = cursor.getString(1);
                // sqlite_sequence is SQLite's internal table, which cannot be dropped.
                if (!"sqlite_sequence".equals(name)) {
                    // The type column supplies table, index, view or trigger; the name is quoted
                    // with inner double quotes doubled, and IF EXISTS tolerates objects already
                    // removed along with an earlier-dropped table.
                    db.execSQL("DROP " + type + " IF EXISTS \"" + name.replace("\"", "\"\"") + "\"");
                }
            }
        }
    }
}
