package dbaccess;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** Room's DBUtil for blocks that take the connection as a b5.a_2. */
public final class RoomDbUtil {
    private RoomDbUtil() {
    }

    /** Runs block on a connection of db (the block gets it as a b5.a_2). */
    @SuppressWarnings("unchecked")
    public static Object performSuspending(RoomDatabase db, boolean readOnly, boolean inTransaction, Function1 block, Continuation continuation) {
        return DBUtil.performSuspending(db, readOnly, inTransaction, connection -> block.invoke(new b5.a_2(connection)), continuation);
    }
}
