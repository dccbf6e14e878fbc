/*
 * Lets Java code implement a raw one-argument Kotlin function whose invoke takes and returns
 * Object.
 */
package lambda;

import kotlin.jvm.functions.Function1;

/**
 * A function of one argument (Kotlin Function1). Raw, so that function references (raw
 * kotlin.Function through FunctionReferenceImpl) can implement it too.
 */
@SuppressWarnings("rawtypes")
public interface Lambda1 extends Function1 {
    @Override
    Object invoke(Object arg);
}
