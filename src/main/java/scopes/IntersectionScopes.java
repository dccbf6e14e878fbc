/*
 * Builds an IntersectionScope from a name and a list of types, copying the list first.
 */
package scopes;

import java.util.ArrayList;
import java.util.List;

/** Builds intersection scopes. */
public final class IntersectionScopes {
    private IntersectionScopes() {
    }

    /** A scope over the given types (a copy of the list, so later changes to it do not leak in). */
    public static IntersectionScope create(String debugName, List<?> types) {
        // A null list throws NullPointerException from the copy.
        return new IntersectionScope(debugName, new ArrayList<Object>(types));
    }
}
