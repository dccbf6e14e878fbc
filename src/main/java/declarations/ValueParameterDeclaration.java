package declarations;

/** A value parameter descriptor (kotlin-reflect). */
public interface ValueParameterDeclaration {
}
