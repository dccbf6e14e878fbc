/*
 * Calls a constructor with every argument supplied by the caller, after checking args against the
 * parameter types given at construction. Kind 0 adds a null as the trailing constructor argument.
 * Other kinds pass a same-length copy of args unchanged.
 */
package app.reflect;

import builders.HeadersBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import runtime.Checks;

import validation.ArgumentChecks;

public final class UnboundConstructorCaller extends BaseCaller {
    public final int kind;

    public UnboundConstructorCaller(Member member, Type type, Class clazz, Type[] types, int kind) {
        super(member, type, clazz, types);
        this.kind = kind;
    }

    @Override
    public final Object call(Object[] args) throws IllegalAccessException, InstantiationException,
            InvocationTargetException {
        switch (this.kind) {
            case 0:
                Checks.checkParameterNotNull(args, "args");
                ArgumentChecks.checkArguments(this, args);
                Constructor constructor = (Constructor) this.member;
                // With kind 0, args (a, b) reach the constructor as (a, b, null).
                HeadersBuilder builder = new HeadersBuilder(2);
                builder.addAll(args);
                builder.add(null);
                ArrayList values = builder.list;
                return constructor.newInstance(values.toArray(new Object[values.size()]));
            default:
                Checks.checkParameterNotNull(args, "args");
                ArgumentChecks.checkArguments(this, args);
                // An empty args array here invokes the constructor with no arguments.
                return ((Constructor) this.member).newInstance(Arrays.copyOf(args, args.length));
        }
    }
}
