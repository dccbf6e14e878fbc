/*
 * Holds one lookup's inputs, all fixed at construction, and derives its debug tag once from the
 * type name and the qualifier.
 */
package app.dispatch;

import app.ui.DebugEventLogger;
import params.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import scopes.ResolutionScope;
import types.TypeRef;

/**
 * One dependency lookup (Koin's ResolutionContext): who logs it, the scope it runs in, the
 * requested type and qualifier, the given parameters, and the tag its debug lines start with.
 */
public final class LocationHelper {
    public final DebugEventLogger logger;
    public final ResolutionScope scope;
    public final TypeRef type;
    public final Qualifier qualifier;
    public final ParametersHolder parameters;
    public final String debugTag;

    public LocationHelper(DebugEventLogger logger, ResolutionScope scope, TypeRef type, Qualifier qualifier, ParametersHolder parameters) {
        this.logger = logger;
        this.scope = scope;
        this.type = type;
        this.qualifier = qualifier;
        this.parameters = parameters;
        // For type name Repo and no qualifier this gives t:'Repo' - q:'null', because string
        // concatenation prints a null qualifier as null; type itself must not be null.
        this.debugTag = "t:'" + type.getName() + "' - q:'" + qualifier + "'";
    }
}
