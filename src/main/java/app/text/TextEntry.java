/*
 * Immutable wrapper around a single value of any type, stored as given.
 */
package app.text;

/** One value carried as a text entry. */
public final class TextEntry {
    public final Object value;

    public TextEntry(Object value) {
        this.value = value;
    }
}
