/*
 * Adds nothing to PropertyRef2 beyond its own type, which tells writable properties apart from
 * read-only ones.
 */
package reflection;

import declarations.PropertyDeclaration;

/** A reflected var with 2 receiver(s) (kotlin-reflect KMutableProperty2Impl). */
public final class MutablePropertyRef2 extends PropertyRef2 {
    public MutablePropertyRef2(DeclarationContainer container, PropertyDeclaration descriptor) {
        super(container, descriptor);
    }
}
