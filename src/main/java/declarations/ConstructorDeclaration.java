package declarations;

import descriptors.FunctionDeclaration;

/** A constructor descriptor; visitors treat it as a function. */
public interface ConstructorDeclaration extends FunctionDeclaration {
}
