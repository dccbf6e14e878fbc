/*
 * Gives a component's Koin scope wrapped in a DependencyScope. The order is the same as in
 * DeviceInfoUtils.scopeOf: the component's own scope, then getKoinScope, then the global root
 * scope.
 */
package di;

import android.content.ComponentCallbacks;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.android.scope.AndroidScopeComponent;
import org.koin.core.context.GlobalContext;

import scope.DependencyScope;

/**
 * The Koin scope of a component (getKoinScope): its own scope when it has one, otherwise the
 * root scope of the started Koin.
 */
public final class ScopeLookup {
    private ScopeLookup() {
    }

    public static DependencyScope scopeOf(Object component) {
        // The own-scope check comes first; every branch builds a new DependencyScope, so each call
        // returns a fresh wrapper.
        if (component instanceof AndroidScopeComponent) {
            return new DependencyScope(((AndroidScopeComponent) component).getScope());
        }
        if (component instanceof ComponentCallbacks) {
            return new DependencyScope(AndroidKoinScopeExtKt.getKoinScope((ComponentCallbacks) component));
        }
        return new DependencyScope(GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope());
    }
}
