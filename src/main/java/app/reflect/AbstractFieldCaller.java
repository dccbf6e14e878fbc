/*
 * Reads a field by reflection, with the field's generic type as the result type and no declared
 * parameter types. When a receiver is wanted, the declaring class becomes the expected instance
 * class and call reads from the first argument; otherwise it reads the field statically.
 */
package app.reflect;

import arrays.ArrayUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import runtime.Checks;

public abstract class AbstractFieldCaller extends BaseCaller {
    public AbstractFieldCaller(Field field, boolean hasReceiver) {
        super(field, AbstractFieldCaller.genericTypeOf(field), hasReceiver ? field.getDeclaringClass() : null, new Type[0]);
    }

    private static Type genericTypeOf(Field field) {
        Type genericType = field.getGenericType();
        // A null generic type fails here, inside the super argument list, before the base
        // constructor runs.
        Checks.checkValueNotNull(genericType, "field.genericType");
        return genericType;
    }

    @Override
    public Object call(Object[] args) throws IllegalAccessException {
        Checks.checkParameterNotNull(args, "args");
        this.checkArguments(args);
        return ((Field) this.member).get((this.instanceClass != null ? ArrayUtils.first(args) : null));
    }
}
