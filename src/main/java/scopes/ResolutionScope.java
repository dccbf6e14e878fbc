/*
 * Holds one Koin scope's identity and links for the resolver; qualifier, id, root flag and
 * archetype are fixed at construction, while the linked-scope list and each thread's parameter
 * stack change later.
 */
package scopes;

import java.util.ArrayList;

import collections.ArrayStack;
import org.koin.core.qualifier.Qualifier;
import qualifiers.TypeQualifier;

/**
 * A Koin scope as the resolver reads it: its qualifier and id, whether it is the root scope,
 * the type it was opened for (archetype, or null), the scopes it is linked to, and each thread's
 * stack of parameters pushed while a definition is being created.
 */
public final class ResolutionScope {
    public final Qualifier qualifier;
    public final String id;
    public final boolean isRoot;
    public final TypeQualifier archetype;
    public final ArrayList<ResolutionScope> linkedScopes = new ArrayList<>();
    /**
     * Each thread sees only its own stack, and get() gives null until that thread sets one.
     */
    public final ThreadLocal<ArrayStack> parameterStack = new ThreadLocal<>();

    public ResolutionScope(Qualifier qualifier, String id, boolean isRoot, TypeQualifier archetype) {
        this.qualifier = qualifier;
        this.id = id;
        this.isRoot = isRoot;
        this.archetype = archetype;
    }

    @Override
    public String toString() {
        // Example: id "root" prints as ['root'].
        return "['" + id + "']";
    }
}
