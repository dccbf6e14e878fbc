package app.model;

import com.google.firebase.Timestamp;

import runtime.PropertyRef;

public final class NanosecondsField extends PropertyRef {
    /**
     * Property reference for Timestamp nanoseconds. The JVM signature records a getter returning
     * int (I).
     */
    public static final NanosecondsField NANOSECONDS = new NanosecondsField(Timestamp.class, "nanoseconds", "getNanoseconds()I", 0);

    @Override // runtime.PropertyRef
    public final Object get(Object obj) {
        return Integer.valueOf(((Timestamp) obj).z);
    }

    public NanosecondsField(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
