/*
 * Holds a class literal as a class id plus how many Array layers wrap it; toString rebuilds the
 * nested Array type text.
 */
package constants;

import names.ClassId;

/** A class literal argument such as {@code Foo::class} or {@code Array<Foo>::class}. */
public final class ClassLiteralValue {
    public final ClassId classId;
    public final int arrayNestedness;

    public ClassLiteralValue(ClassId classId, int arrayNestedness) {
        this.classId = classId;
        this.arrayNestedness = arrayNestedness;
    }

    @Override
    public String toString() {
        // Opens one kotlin/Array< per nesting level, then writes the id, then the same number of
        // closers; nestedness 2 gives kotlin/Array<kotlin/Array<id>>, and 0 or less gives the bare
        // id.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < arrayNestedness; i++) {
            text.append("kotlin/Array<");
        }
        text.append(classId);
        for (int i = 0; i < arrayNestedness; i++) {
            text.append(">");
        }
        return text.toString();
    }
}
