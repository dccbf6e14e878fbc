/*
 * A plain holder of the qualifier map; the constructor keeps the map it is given by reference, so
 * later changes by the caller show through qualifiers.
 */
package signatures;

import java.util.Map;

/**
 * How a Java type in a predefined signature is read from Kotlin: the nullability or mutability
 * qualifier for each type position (0 the type itself, then its type arguments).
 */
public final class TypeEnhancement {
    public final Map<Integer, String> qualifiers;

    public TypeEnhancement(Map<Integer, String> qualifiers) {
        this.qualifiers = qualifiers;
    }
}
