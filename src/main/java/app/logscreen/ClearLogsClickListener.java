package app.logscreen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/** The "Clear all logs?" confirmation: deletes every entry of the log database. */
public final class ClearLogsClickListener implements DialogInterface.OnClickListener {
    public ClearLogsClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = ((Dialog) dialog).getContext().getDatabasePath(LogViewer.DATABASE_NAME);
        if (!file.exists()) {
            return;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.delete("log_entries", null, null);
        }
    }
}
