/*
 * Holds a debug name and the list of member scopes to be unioned; the name also serves as its
 * string form.
 */
package scopes;

import java.util.List;

/** The members of a value of several types at once: the union of the types' member scopes. */
public final class IntersectionScope {
    public static final Companion Companion = new Companion();

    public final String debugName;
    /**
     * The list is kept as passed; IntersectionScopes.create hands in a fresh copy.
     */
    public final List<Object> scopes;

    public IntersectionScope(String debugName, List<Object> scopes) {
        this.debugName = debugName;
        this.scopes = scopes;
    }

    @Override
    public String toString() {
        return debugName;
    }

    /** The class's companion (its factory lives in IntersectionScopes). */
    public static final class Companion {
        private Companion() {
        }
    }
}
