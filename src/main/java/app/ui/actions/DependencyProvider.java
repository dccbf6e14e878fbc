/*
 * Supplies a value on demand for one of nine uses chosen by kind, and each use reads the stored
 * value as a different type. Several kinds fetch an object of a given class from the scope of an
 * activity or fragment. One builds an intersection scope from a type parameter's upper bounds, and
 * one gathers members for every name of a scope. The rest return the value itself or a new array
 * sized from it.
 */
package app.ui.actions;

import app.secure.token.TokenWriter;

import com.pelmenix.common.presentation.MainActivity;
import com.pelmenix.common.presentation.fragments.login.LoginFragment;
import com.pelmenix.common.presentation.fragments.permission.PermissionFragment;
import com.pelmenix.common.presentation.fragments.sleep.SleepFragment;
import com.pelmenix.common.presentation.fragments.welcome.WelcomeFragment;

import descriptors.TypeParameterDescriptor;

import descriptors.NameIndexedScope;
import descriptors.TypeParameter;

import deviceinfo.DeviceInfoUtils;

import functions.NoArgFunction;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mapped.MappedEntry;

import naming.Identifier;

import runtime.ClassRefs;

import scopes.IntersectionScopes;

import session.SessionInterceptor;

import sources.SourceEntry;

public final class DependencyProvider implements NoArgFunction {
    public final int kind;
    public final Object value;

    public DependencyProvider(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // The cast in each case must match kind; a mismatched value throws ClassCastException.
        Object target = this.value;
        switch (this.kind) {
            case 0:
                // Kinds 0, 2 and 7 look up the same class and differ only in which component's
                // scope is used.
                return DeviceInfoUtils.scopeOf(((MainActivity) target)).get(ClassRefs.factory.classOf(TokenWriter.class), null, null);
            case 1:
                return ((LoginFragment) target);
            case 2:
                return DeviceInfoUtils.scopeOf(((PermissionFragment) target)).get(ClassRefs.factory.classOf(TokenWriter.class), null, null);
            case 3:
                return DeviceInfoUtils.scopeOf(((SleepFragment) target)).get(ClassRefs.factory.classOf(SessionInterceptor.class), null, null);
            case 4:
                TypeParameterDescriptor factory = (TypeParameterDescriptor) target;
                // For example, a parameter named T gives the debug name "Scope for type parameter
                // T".
                String debugName = "Scope for type parameter " + ((Identifier) factory.name).asString();
                List upperBounds = ((TypeParameter) factory.typeParameter).getUpperBounds();
                return IntersectionScopes.create(debugName, upperBounds);
            case 5:
                NameIndexedScope scope = (NameIndexedScope) target;
                // The HashSet drops members returned for more than one name or by both lookups.
                Collection result = new HashSet();
                for (Identifier name : (Set<Identifier>) scope.owner.memberNames.invoke()) {
                    if (name == null) {
                        // A null name is reported with code 5 and then ends the call, because
                        // throw null raises NullPointerException.
                        NameIndexedScope.reportNull(5);
                        throw null;
                    }

                    result.addAll((Collection) scope.firstLookup.invoke(name));
                    result.addAll((Collection) scope.secondLookup.invoke(name));
                }

                return result;
            case 6:
                return ((List) target);
            case 7:
                return DeviceInfoUtils.scopeOf(((WelcomeFragment) target)).get(ClassRefs.factory.classOf(TokenWriter.class), null, null);
            default:
                // Only the length is taken from the source array, and every slot of the new array
                // is null.
                return new MappedEntry[((SourceEntry[]) target).length];
        }
    }
}
