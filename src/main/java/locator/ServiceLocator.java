/*
 * Bundles a Koin container with its root scope and its declared scope qualifiers, both read from
 * its scope registry at construction.
 */
package locator;

import java.util.Set;

import org.koin.core.Koin;
import org.koin.core.logger.Logger;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import gass.GassClient;

/**
 * The container's scope registry: the root scope definitions are resolved from and the set of
 * declared scope qualifiers, both those of the Koin instance it hands on to.
 */
public class ServiceLocator {
    public final Koin koin;
    public final Scope rootScope;
    public final Set<Qualifier> scopeDefinitions;

    /** A registry over a new Koin instance that logs through the owner's logger. */
    public ServiceLocator(GassClient owner) {
        this(owner, new Koin());
        // The logger is set after the delegating constructor has read the registry. owner.first
        // must hold a Koin Logger or the cast throws.
        koin.setupLogger((Logger) owner.first);
    }

    /** A registry over an existing Koin instance, e.g. the one startKoin put in GlobalContext. */
    public ServiceLocator(GassClient owner, Koin koin) {
        this.koin = koin;
        // Both values come from the same koin instance passed in, so they describe the container
        // held in the koin field.
        this.rootScope = koin.getScopeRegistry().getRootScope();
        this.scopeDefinitions = koin.getScopeRegistry().getScopeDefinitions();
    }
}
