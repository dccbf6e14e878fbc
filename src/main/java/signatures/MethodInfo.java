/*
 * Holds one method's return-type enhancement and a list of parameter enhancements, both fixed at
 * construction; the list is kept as passed.
 */
package signatures;

import java.util.List;

/** The enhancement of one predefined method: of its return type and of each parameter. */
public final class MethodInfo {
    public final TypeEnhancement returnType;
    public final List<TypeEnhancement> parameters;

    public MethodInfo(TypeEnhancement returnType, List<TypeEnhancement> parameters) {
        this.returnType = returnType;
        this.parameters = parameters;
    }
}
