package resolve;

/** The shared services used while Java classes are read into descriptors (kotlin-reflect). */
public final class JavaResolverComponents {
}
