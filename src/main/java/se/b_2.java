package se;

import kotlin.jvm.functions.Function1;

/** Shrunk name of a one-argument Kotlin function whose body is c(...); invoke hands on to it. */
public interface b_2 extends Function1<Object, Object> {
    Object c(Object arg);

    @Override
    default Object invoke(Object arg) {
        return c(arg);
    }
}
