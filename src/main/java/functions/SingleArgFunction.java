/*
 * An interface with one method, so a Java lambda or method reference fits it.
 */
package functions;

/** A function of one argument (a Kotlin Function1 as Java code calls it). */
public interface SingleArgFunction {
    Object invoke(Object arg);
}
