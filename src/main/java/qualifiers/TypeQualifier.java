/*
 * Identifies a Koin definition or scope by a type; two qualifiers for the same type are equal and
 * hash alike, so they match the same key.
 */
package qualifiers;

import org.koin.core.qualifier.Qualifier;

import types.TypeRef;

/** A qualifier named after a type (Koin's TypeQualifier), e.g. the archetype of a scope. */
public final class TypeQualifier implements Qualifier {
    public final TypeRef type;

    public TypeQualifier(TypeRef type) {
        this.type = type;
    }

    @Override
    public String getValue() {
        return type.getName();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TypeQualifier && ((TypeQualifier) other).type.equals(type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        // For a type named app.Foo this gives q:'app.Foo'.
        return "q:'" + getValue() + "'";
    }
}
