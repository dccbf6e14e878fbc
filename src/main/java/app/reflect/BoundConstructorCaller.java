/*
 * Calls a constructor whose leading argument is bound in advance, so the parameter types shown to
 * callers leave out that slot. Kind 1 leaves out only the leading type, and other kinds also drop
 * the trailing one. Call rebuilds the full argument list from the stored receiver and the caller's
 * arguments, and kind 0 adds a trailing null. Arguments are checked against the reduced types
 * before the constructor runs.
 */
package app.reflect;

import arrays.ArrayUtils;

import builders.HeadersBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import runtime.Checks;

import validation.ArgumentChecks;

public final class BoundConstructorCaller extends BaseCaller implements BoundCaller {
    /**
     * Selects both the type trimming in parameterTypes and the argument layout in call.
     */
    public final int kind;
    /**
     * Placed as the first constructor argument on every call.
     */
    public final Object receiver;

    public BoundConstructorCaller(Constructor constructor, Object receiver, int kind) {
        // The instance class is null because the receiver is already bound, so callers pass no
        // instance argument.
        super(constructor, constructor.getDeclaringClass(), null, BoundConstructorCaller
                .parameterTypes(constructor, kind));
        this.kind = kind;
        this.receiver = receiver;
    }

    /**
     * Kind 1 drops the leading receiver; other kinds drop the leading receiver and the trailing
     * slot that call fills.
     */
    private static Type[] parameterTypes(Constructor constructor, int kind) {
        Class declaringClass = constructor.getDeclaringClass();
        Checks.checkValueNotNull(declaringClass, "constructor.declaringClass");
        Type[] types = constructor.getGenericParameterTypes();
        Checks.checkValueNotNull(types, "constructor.genericParameterTypes");
        switch (kind) {
            case 1:
                // Types (A, B, C) give (B, C): the receiver is the bound one.
                return (Type[]) ArrayUtils.copyRange(types, 1, types.length);
            default:
                // Leaves out the first and the last parameter type
                Type[] empty = new Type[0];
                // For example, (A, B, C, D) gives (B, C). With two or fewer types nothing lies
                // between the first and last, and the guard also keeps copyRange from getting an
                // end before its start.
                return types.length <= 2 ? empty : (Type[]) ArrayUtils.copyRange(types, 1, (types.length - 1));
        }
    }

    @Override
    public final Object call(Object[] args) throws IllegalAccessException, InstantiationException,
            InvocationTargetException {
        switch (this.kind) {
            case 0:
                Checks.checkParameterNotNull(args, "args");
                // Validation runs on the reduced list, before the receiver and the trailing null
                // are added.
                ArgumentChecks.checkArguments(this, args);
                Constructor constructor = (Constructor) this.member;
                // Builds receiver, then args, then null, so args (b, c) become (receiver, b, c,
                // null).
                HeadersBuilder builder = new HeadersBuilder(3);
                builder.add(this.receiver);
                builder.addAll(args);
                builder.add(null);
                ArrayList values = builder.list;
                // toArray into an exact-size array gives newInstance a plain Object[] in list
                // order.
                return constructor.newInstance(values.toArray(new Object[values.size()]));
            default:
                Checks.checkParameterNotNull(args, "args");
                ArgumentChecks.checkArguments(this, args);
                Constructor boundConstructor = (Constructor) this.member;
                // There is no trailing slot here: args (b, c) become (receiver, b, c).
                HeadersBuilder boundBuilder = new HeadersBuilder(2);
                boundBuilder.add(this.receiver);
                boundBuilder.addAll(args);
                ArrayList boundValues = boundBuilder.list;
                return boundConstructor.newInstance(boundValues.toArray(new Object[boundValues.size()]));
        }
    }
}
