/*
 * Pairs a source entry with the value it was mapped to; both references are fixed at construction.
 */
package mapped;

import sources.SourceEntry;

/** A source entry together with what it was mapped to. */
public final class MappedEntry {
    public final SourceEntry source;
    public final Object value;

    public MappedEntry(SourceEntry source, Object value) {
        this.source = source;
        this.value = value;
    }
}
