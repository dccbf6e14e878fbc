package declarations;

/** A class descriptor (kotlin-reflect). */
public interface ClassDeclaration {
}
