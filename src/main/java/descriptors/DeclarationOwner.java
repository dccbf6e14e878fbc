package descriptors;

/** The declaration owning another (kotlin-reflect containing declaration). */
public interface DeclarationOwner {
}
