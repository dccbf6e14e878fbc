/*
 * Pairs a type parameter's name with its TypeParameter declaration, from which the bounds are
 * read; both fields are fixed at construction.
 */
package descriptors;

import naming.Identifier;

/** A type parameter's descriptor, as a member scope is made for it: its name and its declaration. */
public final class TypeParameterDescriptor {
    public final Identifier name;
    public final TypeParameter typeParameter;

    public TypeParameterDescriptor(Identifier name, TypeParameter typeParameter) {
        this.name = name;
        this.typeParameter = typeParameter;
    }
}
