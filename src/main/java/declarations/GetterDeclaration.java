package declarations;

import descriptors.FunctionDeclaration;

/** A property getter descriptor; visitors treat it as a function. */
public interface GetterDeclaration extends FunctionDeclaration {
}
