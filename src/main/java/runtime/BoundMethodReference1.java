/*
 * Calls a named one-argument method on a fixed receiver by reflection. The lookup, the call and
 * the unwrapping of errors all live in call, which BoundMethodReference0 shares.
 */
package runtime;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.Unit;

import lambda.Lambda1;

/**
 * A bound one-argument function reference (receiver::name), e.g. a fragment's handler passed to an
 * observer; invoke calls the named method of the receiver. kind tells the call sites apart.
 */
public final class BoundMethodReference1 extends FunctionRef implements Lambda1 {
    public final Object receiver;
    public final Class<?> ownerClass;
    public final String methodName;
    public final int kind;

    public BoundMethodReference1(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, owner, name, signature, flags);
        this.receiver = receiver;
        this.ownerClass = owner;
        this.methodName = name;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        return call(receiver, ownerClass, methodName, arg);
    }

    /** Calls receiver.name(args...) (the method declared in owner or its supertypes, any visibility) and returns its result, or Unit for void. */
    static Object call(Object receiver, Class<?> owner, String name, Object... args) {
        // Searches owner and then each superclass, stopping at the first match on name and
        // parameter count; interfaces are not searched and argument types are not compared.
        for (Class<?> type = owner; type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                // getDeclaredMethods has no fixed order, so when two overloads share a name and
                // parameter count either one may be chosen.
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    try {
                        // Needed so that private or package-private methods can be invoked.
                        method.setAccessible(true);
                        Object result = method.invoke(receiver, args);
                        return method.getReturnType() == void.class ? Unit.INSTANCE : result;
                    } catch (InvocationTargetException e) {
                        // The method's own exception is unwrapped: unchecked ones are rethrown as
                        // they are, and checked ones are wrapped in IllegalStateException.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new IllegalStateException(cause);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        // Reached only when no class in the chain matches, for example "No method onClick with 1
        // parameters in class app.Foo".
        throw new IllegalStateException("No method " + name + " with " + args.length + " parameters in " + owner);
    }
}
