/*
 * Property reference for the Timestamp seconds property; get reads Timestamp's long field y and
 * boxes it as a Long, and the descriptor getSeconds()J marks a long getter.
 */
package app.model;

import com.google.firebase.Timestamp;

import runtime.PropertyRef;

public final class SecondsField extends PropertyRef {
    public static final SecondsField SECONDS = new SecondsField(Timestamp.class, "seconds", "getSeconds()J", 0);

    @Override // runtime.PropertyRef
    public final Object get(Object obj) {
        return Long.valueOf(((Timestamp) obj).y);
    }

    public SecondsField(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
