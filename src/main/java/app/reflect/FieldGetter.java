/*
 * A field reader that adds nothing to the base and passes the receiver flag straight through.
 */
package app.reflect;

import java.lang.reflect.Field;

public final class FieldGetter extends AbstractFieldCaller implements BoundCaller {
    public FieldGetter(Field field, boolean receiver) {
        super(field, receiver);
    }
}
