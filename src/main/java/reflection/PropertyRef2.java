/*
 * Pairs a property declaration with the container it belongs to; the mutable subclass reuses both
 * fields unchanged.
 */
package reflection;

import declarations.PropertyDeclaration;

/** A reflected val with 2 receiver(s) (kotlin-reflect KProperty2Impl). */
public class PropertyRef2 {
    public final DeclarationContainer container;
    public final PropertyDeclaration descriptor;

    public PropertyRef2(DeclarationContainer container, PropertyDeclaration descriptor) {
        this.container = container;
        this.descriptor = descriptor;
    }
}
