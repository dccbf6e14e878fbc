/*
 * Ignores the property argument and returns lazy.getValue(), which computes the value on first
 * read and returns the stored one after that.
 */
package delegates;

import kotlin.Lazy;
import kotlin.reflect.KProperty;

/** Kotlin's `by lazy` getter: the lazy's value, built on first read. */
public final class LazyValues {
    private LazyValues() {
    }

    public static Object get(Lazy<?> lazy, KProperty property) {
        return lazy.getValue();
    }
}
