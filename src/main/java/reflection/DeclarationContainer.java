package reflection;

/** A class or package whose members are reflected (kotlin-reflect KDeclarationContainerImpl). */
public interface DeclarationContainer {
}
