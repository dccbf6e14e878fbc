/*
 * Runs a database write on a given connection: only kind 3 has a body, which passes the connection
 * and the entity to the advertising DAO's insertion adapter and returns Unit.
 */
package blocks;

import database.impl.AdvertisingDaoImpl;

import functions.ConnectionAction;

/** A DAO write on a connection, by kind: 3 = insert one advertising row through the DAO's adapter. */
public final class DaoBlock implements ConnectionAction {
    public final int kind;
    public final Object dao;
    public final Object entity;

    public DaoBlock(int kind, Object dao, Object entity) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Object execute(Object input) {
        if (kind != 3) {
            // Any other kind is refused before the casts, so dao and entity are not touched.
            throw new IllegalArgumentException("DaoBlock: no body for kind " + kind);
        }
        ((AdvertisingDaoImpl) dao).__insertionAdapterOfAdvertisingEntity.insert((sqlite.SqlConnection) input, entity);
        return values.UnitValue.INSTANCE;
    }
}
