package com.bumptech.glide;

import http.HeadersBuilder;

/** Shared static helpers (shrunk names), one job each. */
public final class d_2 {
    private d_2() {
    }

    /** Checks an HTTP header name: not empty, printable ASCII without spaces. */
    public static void v(String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < '\u0021' || c > '\u007e') {
                throw new IllegalArgumentException(String.format(
                        "Unexpected char 0x%02x at %d in header name: %s", (int) c, i, name));
            }
        }
    }

    /** Checks an HTTP header value: tab or printable ASCII only. */
    public static void w(String value, String name) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c != '\t' && (c < '\u0020' || c > '\u007e')) {
                throw new IllegalArgumentException(String.format(
                        "Unexpected char 0x%02x at %d in %s value: %s", (int) c, i, name, value));
            }
        }
    }

    /** Adds a header whose name and value were already checked (the value is trimmed). */
    public static void d(HeadersBuilder builder, String name, String value) {
        builder.headers.addUnsafeNonAscii(name, value);
    }

    /** throwOnFailure: rethrows the exception of a failed kotlin.Result value (a coroutine's resume value). */
    public static void I(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** Room's createFlow: block's result on a connection of db, again each time one of tables changes. */
    @SuppressWarnings("unchecked")
    public static kotlinx.coroutines.flow.Flow h(androidx.room.RoomDatabase db, boolean inTransaction, String[] tables, kotlin.jvm.functions.Function1 block) {
        return androidx.room.coroutines.FlowUtil.createFlow(db, inTransaction, tables, block);
    }
}
