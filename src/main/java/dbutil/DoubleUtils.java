/*
 * Adapts either kind of block to the connection function that Room's DBUtil expects and passes the
 * readOnly and inTransaction flags through unchanged. performBlocking runs the block at once, and
 * performSuspending runs it through the given continuation.
 */
package dbutil;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Room's DBUtil.performBlocking / performSuspending for the generated-style DAOs: the block is either
 * a base.FunctionBody1 (handed the SQLiteConnection itself) or a functions.ConnectionAction (as sqlite.SqlConnection).
 */
public final class DoubleUtils {
    private DoubleUtils() {
    }

    public static Object performBlocking(RoomDatabase db, boolean readOnly, boolean inTransaction, Object block) {
        return DBUtil.performBlocking(db, readOnly, inTransaction, onConnection(block));
    }

    public static Object performSuspending(RoomDatabase db, boolean readOnly, boolean inTransaction, Object block,
            Continuation continuation) {
        return DBUtil.performSuspending(db, readOnly, inTransaction, onConnection(block), continuation);
    }

    /**
     * Anything that is not a FunctionBody1 is treated as a ConnectionAction. The cast happens only
     * when Room calls the function, so a block of the wrong type fails at that point with a
     * ClassCastException, and each connection is wrapped in a new SqlConnection.
     */
    private static Function1<androidx.sqlite.SQLiteConnection, Object> onConnection(Object block) {
        if (block instanceof base.FunctionBody1) {
            return connection -> ((base.FunctionBody1) block).c(connection);
        }
        return connection -> ((functions.ConnectionAction) block).execute(new sqlite.SqlConnection(connection));
    }
}
