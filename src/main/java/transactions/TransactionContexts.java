/*
 * Calls the suspending DBUtil function from Java. The result is either the context or
 * COROUTINE_SUSPENDED, and in the second case cont receives the context later.
 */
package transactions;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Room's DBUtil.getCoroutineContext: the context database work runs in (a transaction's when inTransaction). */
public final class TransactionContexts {
    private TransactionContexts() {
    }

    public static Object createTransactionContext(RoomDatabase db, boolean inTransaction, Continuation<? super CoroutineContext> cont) {
        return DBUtil.getCoroutineContext(db, inTransaction, cont);
    }
}
