/*
 * Pairs a property declaration with the container it belongs to; the mutable subclass reuses both
 * fields unchanged.
 */
package reflection;

import declarations.PropertyDeclaration;

/** A reflected val with 1 receiver(s) (kotlin-reflect KProperty1Impl). */
public class PropertyRef1 {
    public final DeclarationContainer container;
    public final PropertyDeclaration descriptor;

    public PropertyRef1(DeclarationContainer container, PropertyDeclaration descriptor) {
        this.container = container;
        this.descriptor = descriptor;
    }
}
