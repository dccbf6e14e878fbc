/*
 * Runs a step against the SQLiteConnection handed to invoke, using two values bound at
 * construction. Kind 17 casts first to LogDaoImpl and second to a List, passes both with the
 * connection to the DAO's cache insert, and returns Unit. Any other kind fails with
 * IllegalArgumentException only when invoked, not when built.
 */
package closures;

import androidx.sqlite.SQLiteConnection;

import app.logging.LogDaoImpl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A database block bound to two values, its body chosen by kind: 17 = LogDaoImpl.insertAll. */
public final class BoundBlock implements Function1<Object, Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public BoundBlock(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object connection) {
        switch (kind) {
            case 17:
                ((LogDaoImpl) first).cache.insert((SQLiteConnection) connection, (List) second);
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("BoundBlock: no body for kind " + kind);
        }
    }
}
