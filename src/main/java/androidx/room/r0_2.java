package androidx.room;

import lambda.Lambda0;

/** A bound function reference without arguments (receiver::name); invoke calls the named method. */
public final class r0_2 implements Lambda0 {
    public final Object receiver;
    public final Class<?> ownerClass;
    public final String name;
    public final int kind;

    public r0_2(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        this.receiver = receiver;
        this.ownerClass = owner;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return q_2.call(receiver, ownerClass, name);
    }
}
