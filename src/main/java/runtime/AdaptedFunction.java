/*
 * Implementers supply functionDelegate, and getFunctionDelegate forwards to it, so Kotlin's
 * adapter equality compares the functions being wrapped.
 */
package runtime;

import function.FunctionType;

/**
 * A SAM adapter around a Kotlin function (kotlin.jvm.internal.FunctionAdapter): equality of two
 * adapters follows the functions they wrap.
 */
public interface AdaptedFunction extends kotlin.jvm.internal.FunctionAdapter {
    FunctionType functionDelegate();

    @Override
    default kotlin.Function<?> getFunctionDelegate() {
        return functionDelegate();
    }
}
