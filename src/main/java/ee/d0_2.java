package ee;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** Room's DBUtil under its shrunk name. */
public final class d0_2 {
    private d0_2() {
    }

    /** performSuspending: runs block on a connection of db (the block gets the SQLiteConnection). */
    @SuppressWarnings("unchecked")
    public static Object z(RoomDatabase db, boolean readOnly, boolean inTransaction, Function1 block, Continuation continuation) {
        return DBUtil.performSuspending(db, readOnly, inTransaction, block, continuation);
    }
}
