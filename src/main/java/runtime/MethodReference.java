/*
 * Adds nothing to FunctionRef: it forwards the same five constructor arguments, so concrete
 * subclasses still supply the call itself.
 */
package runtime;

/**
 * A Kotlin reference to a method (such as XBinding::inflate): arity, owner class, name, JVM
 * signature and flags, handed on to FunctionRef (FunctionReferenceImpl).
 */
public abstract class MethodReference extends FunctionRef {
    public MethodReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
