/*
 * Reads one field from a receiver fixed at construction, so call takes no instance argument and
 * hands the stored receiver to the reflective read.
 */
package app.reflect;

import java.lang.reflect.Field;

import runtime.Checks;

import validation.ArgumentChecks;

public final class BoundFieldGetter extends AbstractFieldCaller implements BoundCaller {
    public final Object receiver;

    public BoundFieldGetter(Field field, Object receiver) {
        // Passing false means the instance is not taken from args; a null field is rejected before
        // the base constructor sees it.
        super(BoundFieldGetter.checkField(field), false);
        this.receiver = receiver;
    }

    private static Field checkField(Field field) {
        Checks.checkParameterNotNull(field, "field");
        return field;
    }

    @Override
    public final Object call(Object[] args) throws IllegalAccessException {
        Checks.checkParameterNotNull(args, "args");
        ArgumentChecks.checkArguments(this, args);
        return ((Field) this.member).get(this.receiver);
    }
}
