/*
 * A singleton key; with no equals override, keys compare by identity, and toString gives a
 * readable name.
 */
package coroutines;

/** The key of the continuation-interceptor element (ContinuationInterceptor.Key). */
public final class ElementKey {
    public static final ElementKey INSTANCE = new ElementKey();

    private ElementKey() {
    }

    @Override
    public String toString() {
        return "ContinuationInterceptor";
    }
}
