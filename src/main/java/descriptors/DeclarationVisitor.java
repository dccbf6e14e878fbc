/*
 * Declares a visitor with one method per kind of declaration. A declaration calls the method for
 * its own kind and passes the caller's data through, and that method's return value becomes the
 * visit's result.
 */
package descriptors;

import declarations.ClassDeclaration;
import declarations.ConstructorDeclaration;
import declarations.GetterDeclaration;
import declarations.ModuleDeclaration;
import declarations.PackageDeclaration;
import declarations.PropertyDeclaration;
import declarations.ReceiverDeclaration;
import declarations.ScriptDeclaration;
import declarations.SetterDeclaration;
import declarations.TypeParameterDeclaration;
import declarations.ValueParameterDeclaration;
import symbols.VariableSymbol;

/** kotlin-reflect DeclarationDescriptorVisitor: one visit per kind of declaration. */
public interface DeclarationVisitor {
    /**
     * Unlike every other visit method here, this one takes the data first and the module second,
     * so an implementation must keep that order.
     */
    Object visitModule(Object data, ModuleDeclaration module);

    Object visitPackage(PackageDeclaration packageDeclaration, Object data);

    Object visitClass(ClassDeclaration classDeclaration, Object data);

    Object visitScript(ScriptDeclaration script, Object data);

    Object visitTypeParameter(TypeParameterDeclaration typeParameter, Object data);

    Object visitFunction(FunctionDeclaration function, Object data);

    Object visitConstructor(ConstructorDeclaration constructor, Object data);

    Object visitProperty(PropertyDeclaration property, Object data);

    Object visitGetter(GetterDeclaration getter, Object data);

    Object visitSetter(SetterDeclaration setter, Object data);

    Object visitValueParameter(ValueParameterDeclaration parameter, Object data);

    Object visitReceiver(ReceiverDeclaration receiver, Object data);

    /**
     * Variables arrive as a VariableSymbol rather than as one of the declaration types.
     */
    Object visitVariable(VariableSymbol variable, Object data);
}
