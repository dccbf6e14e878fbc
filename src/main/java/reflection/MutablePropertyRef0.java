/*
 * Adds nothing to PropertyRef0 beyond its own type, which tells writable properties apart from
 * read-only ones.
 */
package reflection;

import declarations.PropertyDeclaration;

/** A reflected var with 0 receiver(s) (kotlin-reflect KMutableProperty0Impl). */
public final class MutablePropertyRef0 extends PropertyRef0 {
    public MutablePropertyRef0(DeclarationContainer container, PropertyDeclaration descriptor) {
        super(container, descriptor);
    }
}
