package runtime;

import kotlin.jvm.internal.Lambda;

/** Kotlin's compiled-lambda base (kotlin.jvm.internal.Lambda) under the name the code uses. */
public abstract class BaseLambda extends Lambda<Object> {
    public BaseLambda(int arity) {
        super(arity);
    }
}
