/*
 * Passes a lookup's parameter values to Koin's holder and exposes the list Koin keeps as values;
 * getOrNull asks Koin by the TypeRef's kclass.
 */
package params;

import java.util.List;

import types.TypeRef;

/** The parameters given to one lookup: Koin's ParametersHolder with its values open. */
public class ParametersHolder extends org.koin.core.parameter.ParametersHolder {
    public final List<Object> values;

    public ParametersHolder(List<Object> values) {
        super(values, null);
        this.values = getValues();
    }

    /** The first value of the requested type, or null. */
    public Object getOrNull(TypeRef type) {
        return getOrNull(type.kclass);
    }
}
