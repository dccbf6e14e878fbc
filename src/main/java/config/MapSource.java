/*
 * Wraps a raw map for an adapter; the reference is stored as given, not copied.
 */
package config;

import java.util.Map;

/** The values an unmodifiable map adapter is built from. */
public final class MapSource {
    public final Map values;

    public MapSource(Map values) {
        this.values = values;
    }
}
