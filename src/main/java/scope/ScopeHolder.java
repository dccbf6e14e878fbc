/*
 * Carries a single int kind, set once at construction and never changed.
 */
package scope;

/** The container's extension holder; kind 0 is the root container's. */
public final class ScopeHolder {
    public final int kind;

    public ScopeHolder(int kind) {
        this.kind = kind;
    }
}
