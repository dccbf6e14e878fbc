/*
 * Implementers write only m; invoke passes the three arguments to it unchanged and in the same
 * order, returning its result.
 */
package base;

import lambda.Lambda3;

/**
 * A three-argument Kotlin function whose body is m(...); invoke hands on to it so
 * the implementers (binding factories) can be passed where a Lambda3 is expected.
 */
public interface FunctionBody3 extends Lambda3 {
    Object m(Object first, Object second, Object third);

    @Override
    default Object invoke(Object first, Object second, Object third) {
        return m(first, second, third);
    }
}
