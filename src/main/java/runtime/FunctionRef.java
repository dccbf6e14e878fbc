/*
 * Base for function references: it only forwards its five constructor arguments to
 * FunctionReferenceImpl, so a subclass supplies the call itself.
 */
package runtime;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A Kotlin function reference (such as XBinding::inflate) as the app's binding factories build
 * it: arity, owner class, name, JVM signature and flags handed on to FunctionReferenceImpl.
 */
public abstract class FunctionRef extends FunctionReferenceImpl implements function.FunctionType {
    public FunctionRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
