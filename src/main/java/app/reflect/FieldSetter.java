/*
 * Writes a field by reflection. The exposed parameters are the base list plus the field's type for
 * the new value. Call validates, then stores the last argument, on the first argument when an
 * instance class is set. Kind 1 adds an explicit instance check on the first argument.
 */
package app.reflect;

import arrays.ArrayUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import runtime.Checks;

import validation.ArgumentChecks;

public final class FieldSetter extends AbstractFieldCaller {
    public final int kind;

    public FieldSetter(Field field, boolean receiver, int kind) {
        super(field, receiver);
        this.kind = kind;
    }

    @Override
    public void checkArguments(Object[] args) {
        switch (this.kind) {
            case 1:
                Checks.checkParameterNotNull(args, "args");
                ArgumentChecks.checkArguments(this, args);
                // Because of firstOrNull, an empty args array passes null to the instance check.
                checkInstance(ArrayUtils.firstOrNull(args));
                return;
            default:
                super.checkArguments(args);
                return;
        }
    }

    /** A setter also takes the new value, after the instance when there is one. */
    @Override
    public List getParameters() {
        List<Type> types = new ArrayList<>(this.parameterTypes);
        types.add(((Field) this.member).getGenericType());
        return types;
    }

    /** Sets the field (static when no instance is expected) to the last argument. */
    @Override
    public Object call(Object[] args) throws IllegalAccessException {
        checkArguments(args);
        ((Field) this.member).set(this.instanceClass != null ? ArrayUtils.first(args) : null, args[args.length - 1]);
        return Unit.INSTANCE;
    }
}
