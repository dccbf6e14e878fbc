/*
 * Holds one value, possibly null, by reference; it cannot be reassigned.
 */
package sources;

/** One source value that a mapping turns into a MappedEntry. */
public final class SourceEntry {
    public final Object value;

    public SourceEntry(Object value) {
        this.value = value;
    }
}
