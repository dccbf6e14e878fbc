/*
 * Registers instance factories and runs them on lookup: declare and resolve build the same string
 * key from the type name and both qualifiers' values, so a lookup matches only when all three
 * agree exactly.
 */
package callbacks;

import java.util.concurrent.ConcurrentHashMap;

import app.dispatch.LocationHelper;
import kotlin.jvm.functions.Function1;
import org.koin.core.qualifier.Qualifier;
import types.TypeRef;

/**
 * The declared definitions (Koin's instance registry), each keyed by type, qualifier and scope
 * qualifier; resolve creates the instance of a matching definition for a lookup.
 */
public final class DefinitionResolver {
    private final ConcurrentHashMap<String, Function1<LocationHelper, Object>> definitions = new ConcurrentHashMap<>();

    private static String indexKey(TypeRef type, Qualifier qualifier, Qualifier scopeQualifier) {
        // A null qualifier gives an empty part; for example type name Foo, qualifier value a and
        // no scope qualifier give the key Foo:a: with a trailing colon.
        return type.getName() + ":" + (qualifier == null ? "" : qualifier.getValue()) + ":"
                + (scopeQualifier == null ? "" : scopeQualifier.getValue());
    }

    /** Declares (or replaces) the definition of a type in a scope. */
    public void declare(Qualifier qualifier, TypeRef type, Qualifier scopeQualifier, Function1<LocationHelper, Object> factory) {
        definitions.put(indexKey(type, qualifier, scopeQualifier), factory);
    }

    /** The instance of the matching definition, or null when none is declared. */
    public Object resolve(Qualifier qualifier, TypeRef type, Qualifier scopeQualifier, LocationHelper context) {
        Function1<LocationHelper, Object> factory = definitions.get(indexKey(type, qualifier, scopeQualifier));
        // The factory runs on every resolve, so it alone decides whether callers share one
        // instance or get a new one each time.
        return factory == null ? null : factory.invoke(context);
    }
}
