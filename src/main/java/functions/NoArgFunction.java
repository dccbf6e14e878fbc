/*
 * A Java-declared Function0 whose invoke returns Object, usable wherever Kotlin expects () ->
 * Any?.
 */
package functions;

import kotlin.jvm.functions.Function0;

/** A function of no argument; it is a Kotlin Function0, so it serves as a lazy initializer. */
public interface NoArgFunction extends Function0<Object> {
    @Override
    Object invoke();
}
