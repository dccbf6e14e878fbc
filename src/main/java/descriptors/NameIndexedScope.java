/*
 * Holds what a name-indexed scope needs. The Owner yields the set of member names, and each of the
 * two lookup functions turns one name into that name's members of its own kind.
 */
package descriptors;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import naming.Identifier;

/**
 * A scope whose members are found by name: the owner lists the member names, and two lookups (e.g.
 * functions and properties) give the members of each name.
 */
public final class NameIndexedScope {
    public final Owner owner;
    public final Function1<Identifier, ?> firstLookup;
    public final Function1<Identifier, ?> secondLookup;

    public NameIndexedScope(Owner owner, Function1<Identifier, ?> firstLookup, Function1<Identifier, ?> secondLookup) {
        this.owner = owner;
        this.firstLookup = firstLookup;
        this.secondLookup = secondLookup;
    }

    /** Reports a null where a non-null value was required (the index says which). */
    public static void reportNull(int index) {
        // Never returns: every call throws, and the index in the message tells which value was
        // missing.
        throw new IllegalStateException("NameIndexedScope: a required value was null (" + index + ")");
    }

    /** What lists the member names. */
    public static final class Owner {
        /**
         * A function rather than a set, so the names are produced each time it is invoked.
         */
        public final Function0<Set<Identifier>> memberNames;

        public Owner(Function0<Set<Identifier>> memberNames) {
            this.memberNames = memberNames;
        }
    }
}
