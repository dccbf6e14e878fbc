package te;

import runtime.FunctionRef;

/** Shrunk name of a Kotlin function reference (FunctionReferenceImpl), used by binding factories. */
public abstract class j_2 extends FunctionRef {
    public j_2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
