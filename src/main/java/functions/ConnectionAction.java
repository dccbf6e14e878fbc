/*
 * A single-method action; apply only forwards to execute, so implementers override execute alone.
 */
package functions;

/** A one-argument action (a Kotlin lambda taking one value), run with execute or apply. */
public interface ConnectionAction {
    Object execute(Object input);

    default Object apply(Object input) {
        return execute(input);
    }
}
