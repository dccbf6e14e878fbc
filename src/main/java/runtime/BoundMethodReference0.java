/*
 * Calls a named method that takes no arguments on a fixed receiver, by reflection, each time
 * invoke runs.
 */
package runtime;

import lambda.Lambda0;

/** A bound function reference without arguments (receiver::name); invoke calls the named method. */
public final class BoundMethodReference0 implements Lambda0 {
    public final Object receiver;
    public final Class<?> ownerClass;
    public final String name;
    public final int kind;

    public BoundMethodReference0(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        this.receiver = receiver;
        this.ownerClass = owner;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Reuses BoundMethodReference1.call with no arguments, so it runs the first zero-parameter
        // method of that name it finds, and void methods yield Unit.
        return BoundMethodReference1.call(receiver, ownerClass, name);
    }
}
