package delegates;

import descriptors.TypeParameter;
import naming.Identifier;

/** A type parameter as a member scope is made for it: its name and its declaration. */
public final class DelegateFactory {
    public final Identifier name;
    public final TypeParameter typeParameter;

    public DelegateFactory(Identifier name, TypeParameter typeParameter) {
        this.name = name;
        this.typeParameter = typeParameter;
    }
}
