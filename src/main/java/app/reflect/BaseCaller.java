/*
 * Base for reflective callers. It holds a member, its return type and the full parameter list,
 * with the receiver class placed first when there is one. checkArguments hands the count check to
 * ArgumentChecks, and checkInstance rejects a receiver that is null or is not an instance of the
 * member's declaring class.
 */
package app.reflect;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import validation.ArgumentChecks;

/**
 * kotlin-reflect's CallerImpl: the member called, its return type, the class of the instance the
 * call takes first (null when none) and the parameter types, the instance class leading them.
 */
public abstract class BaseCaller implements Invokable {
    public final Member member;
    public final Type returnType;
    public final Class instanceClass;
    public final List<Type> parameterTypes;

    public BaseCaller(Member member, Type returnType, Class instanceClass, Type[] valueParameterTypes) {
        this.member = member;
        this.returnType = returnType;
        this.instanceClass = instanceClass;
        List<Type> types = new ArrayList<>();
        // Example: a receiver class A with value types int and String gives [A, int, String]. With
        // no receiver the list is just [int, String], so its size always equals the number of
        // arguments a call takes.
        if (instanceClass != null) {
            types.add(instanceClass);
        }
        types.addAll(Arrays.asList(valueParameterTypes));
        // The list is wrapped as unmodifiable, so callers reading getParameters cannot change it.
        this.parameterTypes = Collections.unmodifiableList(types);
    }

    @Override
    public Member getMember() {
        return member;
    }

    @Override
    public Type getType() {
        return returnType;
    }

    @Override
    public List getParameters() {
        return parameterTypes;
    }

    /** Checks that args holds one value per parameter. */
    public void checkArguments(Object[] args) {
        ArgumentChecks.checkArguments(this, args);
    }

    /** CallerImpl.checkObjectInstance: the instance must be one of the member's declaring class. */
    public void checkInstance(Object instance) {
        // A subclass instance of the declaring class passes the isInstance check, while null fails
        // before isInstance is reached.
        if (instance == null || !member.getDeclaringClass().isInstance(instance)) {
            throw new IllegalArgumentException("An object member requires the object instance passed as the first argument.");
        }
    }
}
