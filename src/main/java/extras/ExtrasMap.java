/*
 * Forwards every CreationExtras key lookup to source; the wrapper stores no entries of its own, so
 * a missing key yields whatever source yields.
 */
package extras;

import androidx.lifecycle.viewmodel.CreationExtras;

/** The creation extras (CreationExtras) a view model is made with; reads hand on to the source. */
public final class ExtrasMap extends CreationExtras {
    public final CreationExtras source;

    public ExtrasMap(CreationExtras source) {
        this.source = source;
    }

    @Override
    public <T> T get(CreationExtras.Key<T> key) {
        return source.get(key);
    }
}
