package de;

/** A pair under its shrunk name: x first, y second. */
public final class i_2 {
    public final Object x;
    public final Object y;

    public i_2(Object x, Object y) {
        this.x = x;
        this.y = y;
    }
}
