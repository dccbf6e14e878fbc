/*
 * Wraps an annotation descriptor used as an annotation argument; printing it gives exactly the
 * descriptor's own text.
 */
package constants;

import descriptors.AnnotationDescriptor;

/** An annotation used as the argument of another annotation. */
public final class AnnotationValue {
    public final AnnotationDescriptor value;

    public AnnotationValue(AnnotationDescriptor value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
