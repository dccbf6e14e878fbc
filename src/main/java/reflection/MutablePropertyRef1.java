/*
 * Adds nothing to PropertyRef1 beyond its own type, which tells writable properties apart from
 * read-only ones.
 */
package reflection;

import declarations.PropertyDeclaration;

/** A reflected var with 1 receiver(s) (kotlin-reflect KMutableProperty1Impl). */
public final class MutablePropertyRef1 extends PropertyRef1 {
    public MutablePropertyRef1(DeclarationContainer container, PropertyDeclaration descriptor) {
        super(container, descriptor);
    }
}
