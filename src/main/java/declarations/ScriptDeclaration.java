package declarations;

/** A script descriptor (kotlin-reflect). */
public interface ScriptDeclaration {
}
