package com.google.android.gms.internal.pal;

/** Stand-in for the builder of the PAL signals message (Play services). */
public final class m9 {
    private long flags;

    /** Sets the message's flags field. */
    public m9 h(long value) {
        flags = value;
        return this;
    }

    public PalSignals e() {
        return new PalSignals(flags);
    }
}
