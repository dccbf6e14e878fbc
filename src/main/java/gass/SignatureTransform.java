/*
 * Maps one type to its part of a JVM descriptor by length alone: "I" stays "I", and
 * "java/lang/String" becomes "Ljava/lang/String;"; a value that is not a String throws
 * ClassCastException.
 */
package gass;

import kotlin.jvm.functions.Function1;

/**
 * Turns a type into its part of a JVM descriptor: a class's internal name becomes "L" + name + ";",
 * a one-letter primitive descriptor stays as it is.
 */
public final class SignatureTransform implements Function1<Object, CharSequence> {
    public static final SignatureTransform INSTANCE = new SignatureTransform();

    private SignatureTransform() {
    }

    @Override
    public CharSequence invoke(Object type) {
        String name = (String) type;
        return name.length() > 1 ? "L" + name + ';' : name;
    }
}
