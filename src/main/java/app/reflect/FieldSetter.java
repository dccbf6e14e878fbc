package app.reflect;

import arrays.ArrayUtils;

import java.lang.reflect.Field;

import runtime.Checks;

import validation.ArgumentChecks;

/**
 * Kind 1 adds an instance check on top of the general argument check.
 */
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
                // firstOrNull tolerates an empty args array and passes null to the instance check.
                checkInstance(ArrayUtils.firstOrNull(args));
                return;
            default:
                super.checkArguments(args);
                return;
        }
    }
}
