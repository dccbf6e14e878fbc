package se;

import lambda.Lambda3;

/**
 * Shrunk name of a three-argument Kotlin function whose body is m(...); invoke hands on to it so
 * the implementers (binding factories) can be passed where a Lambda3 is expected.
 */
public interface d_2 extends Lambda3 {
    Object m(Object first, Object second, Object third);

    @Override
    default Object invoke(Object first, Object second, Object third) {
        return m(first, second, third);
    }
}
