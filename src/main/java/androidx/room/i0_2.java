/*
 * An immutable chain node that holds a parent node and an int mode; following parent links leads
 * back through every node it was built from.
 */
package androidx.room;

/** A factory chained to the factory it was built from, with the mode it adds. */
public final class i0_2 {
    public final i0_2 parent;
    public final int mode;

    public i0_2(i0_2 parent, int mode) {
        this.parent = parent;
        this.mode = mode;
    }
}
