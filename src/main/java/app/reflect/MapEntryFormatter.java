/*
 * Formats a map entry as key=value text and is a function object with one shared instance. Array
 * values are printed element by element with Arrays.toString, picked by testing each primitive
 * array type and then Object[]. Any other value falls back to its own toString.
 */
package app.reflect;

import functions.SingleArgFunction;

import java.util.Arrays;
import java.util.Map;

import kotlin.jvm.internal.Lambda;
import runtime.Checks;

public final class MapEntryFormatter extends Lambda<Object> implements SingleArgFunction {
    public static final MapEntryFormatter INSTANCE;

    static {
        // Arity 1: the function takes a single argument, the entry.
        INSTANCE = new MapEntryFormatter(1);
    }

    public MapEntryFormatter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object arg) {
        String text;
        Map.Entry entry = (Map.Entry) arg;
        Checks.checkParameterNotNull(entry, "entry");
        // The key is cast to String, so a key of any other type fails with ClassCastException.
        String key = (String) entry.getKey();
        Object value = entry.getValue();
        if((value instanceof boolean[])) {
            text = Arrays.toString(((boolean[]) value));
            Checks.checkValueNotNull(text, "toString(this)");
        }
        else if((value instanceof char[])) {
            text = Arrays.toString(((char[]) value));
            Checks.checkValueNotNull(text, "toString(this)");
        }
        else if((value instanceof byte[])) {
            text = Arrays.toString(((byte[]) value));
            Checks.checkValueNotNull(text, "toString(this)");
        }
        else if((value instanceof short[])) {
            text = Arrays.toString(((short[]) value));
            Checks.checkValueNotNull(text, "toString(this)");
        }
        else if((value instanceof int[])) {
            text = Arrays.toString(((int[]) value));
            Checks.checkValueNotNull(text, "toString(this)");
        }
        else if((value instanceof float[])) {
            text = Arrays.toString(((float[]) value));
            Checks.checkValueNotNull(text, "toString(this)");
        }
        else if((value instanceof long[])) {
            text = Arrays.toString(((long[]) value));
            Checks.checkValueNotNull(text, "toString(this)");
        }
        else if((value instanceof double[])) {
            text = Arrays.toString(((double[]) value));
            Checks.checkValueNotNull(text, "toString(this)");
        }
        else if((value instanceof Object[])) {
            // Object[] is tested after the primitive arrays; a nested array inside it prints as
            // its identity text, because Arrays.toString does not recurse.
            text = Arrays.toString(((Object[]) value));
            Checks.checkValueNotNull(text, "toString(this)");
        }
        else {
            // A null value reaches this branch, since no instanceof test matches null, and then
            // throws NullPointerException.
            text = value.toString();
        }

        // For example, key "ids" with int[]{1, 2} gives "ids=[1, 2]".
        return key + "=" + text;
    }
}
