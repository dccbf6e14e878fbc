/*
 * Fixes Kotlin's Function0 to an Object result for Java implementers.
 */
package lambda;

import kotlin.jvm.functions.Function0;

/** A function of no argument (Kotlin Function0), e.g. a lazy initializer. */
public interface Lambda0 extends Function0<Object> {
    @Override
    Object invoke();
}
