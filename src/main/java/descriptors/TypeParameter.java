/*
 * Holds a type parameter's upper bounds as a plain list typed Object, which the getter returns as
 * is.
 */
package descriptors;

import java.util.List;

/** A type parameter's declaration: its upper bounds (the types it must be a subtype of). */
public final class TypeParameter {
    public final List<Object> upperBounds;

    public TypeParameter(List<Object> upperBounds) {
        this.upperBounds = upperBounds;
    }

    public List<Object> getUpperBounds() {
        return upperBounds;
    }
}
