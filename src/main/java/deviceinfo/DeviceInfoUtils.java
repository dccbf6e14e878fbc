/*
 * Resolves the Koin scope to use for a component; the class only holds this static lookup and
 * cannot be instantiated.
 */
package deviceinfo;

import android.content.ComponentCallbacks;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.android.scope.AndroidScopeComponent;
import org.koin.core.context.GlobalContext;
import org.koin.core.scope.Scope;

/**
 * The Koin scope of an activity or fragment (getKoinScope): its own scope when it has one,
 * otherwise the root scope of the started Koin.
 */
public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    public static Scope scopeOf(Object component) {
        // Checked first, so a component that owns a scope gets that scope itself. An object that
        // is neither kind falls through to the global Koin's root scope.
        if (component instanceof AndroidScopeComponent) {
            return ((AndroidScopeComponent) component).getScope();
        }
        if (component instanceof ComponentCallbacks) {
            return AndroidKoinScopeExtKt.getKoinScope((ComponentCallbacks) component);
        }
        return GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope();
    }
}
