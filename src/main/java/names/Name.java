/*
 * Value type wrapping one identifier string. Equality, hash and toString all come from that
 * string, so names built from equal strings are interchangeable, including as map keys.
 */
package names;

/** A simple (not qualified) declaration name, as kotlin-reflect reads it from class files. */
public final class Name {
    public final String identifier;

    public Name(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Name && identifier.equals(((Name) other).identifier);
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public String toString() {
        return identifier;
    }
}
