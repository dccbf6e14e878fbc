package descriptors;

/** A function descriptor (kotlin-reflect FunctionDescriptor). */
public interface FunctionDeclaration {
}
