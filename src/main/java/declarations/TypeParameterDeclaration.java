package declarations;

/** A type parameter descriptor (kotlin-reflect). */
public interface TypeParameterDeclaration {
}
