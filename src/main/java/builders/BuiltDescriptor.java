/*
 * A function declaration carrying only its name, fixed at construction and exposed as a public
 * field.
 */
package builders;

import descriptors.FunctionDeclaration;

/** A function descriptor a copy builder hands back (kotlin-reflect error function descriptor). */
public final class BuiltDescriptor implements FunctionDeclaration {
    public final String name;

    public BuiltDescriptor(String name) {
        this.name = name;
    }
}
