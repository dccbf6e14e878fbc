package resolve;

/** Resolves the type parameters visible where a Java member is read (kotlin-reflect's Java model). */
public interface TypeParameterResolver {
}
