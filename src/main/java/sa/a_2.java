package sa;

import android.view.View;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;

/** Shrunk helpers under one name: z hides a view; v is Room's changed-row count. */
public final class a_2 {
    private a_2() {
    }

    public static void z(View view) {
        ViewVisibilityKt.makeGone(view);
    }

    /** getTotalChangedRows: rows changed by the connection's last statement. */
    public static int v(SQLiteConnection connection) {
        return SQLiteConnectionUtil.getTotalChangedRows(connection);
    }
}
