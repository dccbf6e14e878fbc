package base;

import kotlin.jvm.functions.Function2;

/**
 * A two-argument Kotlin function whose body is s(...) (a suspend lambda's
 * invoke(receiver, continuation)); invoke hands on to it.
 */
public interface FunctionBody2 extends Function2<Object, Object, Object> {
    Object s(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return s(first, second);
    }
}
