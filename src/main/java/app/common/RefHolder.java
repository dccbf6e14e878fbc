/*
 * Holds one mutable object reference, null at first, that code can share and update.
 */
package app.common;

/** A mutable reference. */
public final class RefHolder {
    public Object value;
}
