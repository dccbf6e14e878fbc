package declarations;

import descriptors.FunctionDeclaration;

/** A property setter descriptor; visitors treat it as a function. */
public interface SetterDeclaration extends FunctionDeclaration {
}
