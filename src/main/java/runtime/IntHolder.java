/*
 * Lets several code paths share one int by sharing this object and reading or writing value.
 */
package runtime;

/** A mutable int shared with a task that reads it when it runs (Kotlin's captured var). */
public final class IntHolder {
    public int value;
}
