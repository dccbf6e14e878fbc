/*
 * Implementers must define all three methods, since none of them has a default body.
 */
package androidx.leanback.widget;

/** Position callbacks (state change, selection, scroll offset) an adapter may ignore. */
public interface PositionCallbacks {
    void G(int value);

    void Q(int value);

    void U(int index, float offset);
}
