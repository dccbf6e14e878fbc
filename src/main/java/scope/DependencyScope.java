/*
 * Wraps one Koin Scope and forwards lookups to it unchanged, so results and failures are Koin's
 * own.
 */
package scope;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** A Koin scope as the app's components reach it: lookups hand on to the Koin Scope. */
public final class DependencyScope {
    public final Scope scope;

    public DependencyScope(Scope scope) {
        this.scope = scope;
    }

    public Object get(KClass<?> type, Qualifier qualifier, Function0<? extends ParametersHolder> parameters) {
        // A null qualifier asks for the unqualified definition; parameters, when given, supplies
        // the definition's arguments.
        return scope.get(type, qualifier, parameters);
    }
}
