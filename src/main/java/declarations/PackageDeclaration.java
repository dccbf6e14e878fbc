package declarations;

/** A package fragment descriptor (kotlin-reflect). */
public interface PackageDeclaration {
}
