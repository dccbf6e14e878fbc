package declarations;

/** A module descriptor (kotlin-reflect ModuleDescriptor). */
public interface ModuleDeclaration {
}
