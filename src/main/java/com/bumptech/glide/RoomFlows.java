package com.bumptech.glide;

/** Room's createFlow for the app's DAO code. */
public final class RoomFlows {
    private RoomFlows() {
    }

    /** Room's createFlow: block's result on a connection of db, again each time one of tables changes. */
    @SuppressWarnings("unchecked")
    public static ph.h createFlow(androidx.room.RoomDatabase db, boolean inTransaction, String[] tables, kotlin.jvm.functions.Function1 block) {
        return ph.h.of(androidx.room.coroutines.FlowUtil.createFlow(db, inTransaction, tables,
                connection -> block.invoke(new b5.a_2(connection))));
    }
}
