/*
 * Lets a class implement only c and still be used wherever a one-argument Kotlin function is
 * taken.
 */
package base;

import kotlin.jvm.functions.Function1;

/** A one-argument Kotlin function whose body is c(...); invoke hands on to it. */
public interface FunctionBody1 extends Function1<Object, Object> {
    Object c(Object arg);

    @Override
    default Object invoke(Object arg) {
        return c(arg);
    }
}
