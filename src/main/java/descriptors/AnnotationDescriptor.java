/*
 * Holds an annotation's class id and its arguments by name as given, without copying the map.
 * toString prints "@", then the class id, then the map's own toString.
 */
package descriptors;

import java.util.Map;

import names.ClassId;
import names.Name;

/** One annotation read from a class file: its class and its arguments by name. */
public final class AnnotationDescriptor {
    public final ClassId annotationClassId;
    public final Map<Name, Object> allValueArguments;

    public AnnotationDescriptor(ClassId annotationClassId, Map<Name, Object> allValueArguments) {
        this.annotationClassId = annotationClassId;
        this.allValueArguments = allValueArguments;
    }

    @Override
    public String toString() {
        return "@" + annotationClassId + allValueArguments;
    }
}
