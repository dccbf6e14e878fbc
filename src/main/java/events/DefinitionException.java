/*
 * A checked exception that takes a message, with or without the cause that made the definition
 * fail.
 */
package events;

/** A definition could not be resolved or created. */
public class DefinitionException extends Exception {
    public DefinitionException(String message) {
        super(message);
    }

    public DefinitionException(String message, Throwable cause) {
        super(message, cause);
    }
}
