package annotations;

/** Annotations of a declaration (kotlin-reflect Annotations). */
public interface AnnotationSet {
}
