/*
 * Pairs a function declaration with the class or package container it was found in; both are fixed
 * at construction.
 */
package reflection;

import descriptors.FunctionDeclaration;

/** A reflected function of a container (kotlin-reflect KFunctionImpl). */
public final class FunctionRef {
    public final DeclarationContainer container;
    public final FunctionDeclaration descriptor;

    public FunctionRef(DeclarationContainer container, FunctionDeclaration descriptor) {
        this.container = container;
        this.descriptor = descriptor;
    }
}
