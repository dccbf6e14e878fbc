/*
 * Pairs a property declaration with the container it belongs to; the mutable subclass reuses both
 * fields unchanged.
 */
package reflection;

import declarations.PropertyDeclaration;

/** A reflected val with 0 receiver(s) (kotlin-reflect KProperty0Impl). */
public class PropertyRef0 {
    public final DeclarationContainer container;
    public final PropertyDeclaration descriptor;

    public PropertyRef0(DeclarationContainer container, PropertyDeclaration descriptor) {
        this.container = container;
        this.descriptor = descriptor;
    }
}
