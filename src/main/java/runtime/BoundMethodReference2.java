/*
 * Wraps a method call with a fixed receiver as a two-argument Kotlin function: the constructor
 * stores receiver, owner class, name and kind, and each invoke hands receiver, owner class, name
 * and both arguments to BoundMethodReference1.call and returns its result.
 */
package runtime;

import kotlin.jvm.functions.Function2;

/** A bound two-argument function reference (receiver::name); invoke calls the named method. */
public final class BoundMethodReference2 implements Function2<Object, Object, Object> {
    public final Object receiver;
    public final Class<?> ownerClass;
    public final String name;
    public final int kind;

    public BoundMethodReference2(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        this.receiver = receiver;
        this.ownerClass = owner;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object first, Object second) {
        return BoundMethodReference1.call(receiver, ownerClass, name, first, second);
    }
}
