/*
 * A mutable single-value box tagged with an integer kind that is fixed at construction.
 */
package holders;

/** A holder of one value; kind 9 holds a WebView message port's boundary interface. */
public final class KindHolder {
    public final int kind;
    public Object value;

    public KindHolder(int kind, boolean empty) {
        this.kind = kind;
    }
}
