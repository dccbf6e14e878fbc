/*
 * Looks up a view model through Koin for a given store, extras and wrapped scope.
 */
package scope;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;

import extras.ExtrasMap;

import kotlin.reflect.KClass;

import org.koin.viewmodel.GetViewModelKt;

/** Koin view-model lookup for the app's store, extras and scope wrappers. */
public final class ViewModelResolver {
    private ViewModelResolver() {
    }

    /**
     * Koin's resolveViewModel: the view model of the class from the store, made by its Koin
     * definition in the scope (with the extras) when the store has none yet.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ViewModel resolveViewModel(KClass<?> type, ViewModelStore store, ExtrasMap extras, DependencyScope scope) {
        // key, qualifier and parameters are null, so Koin uses its default key for the class and
        // the unqualified definition, without parameters; the raw KClass cast lets a wildcard
        // class reach Koin's ViewModel-bounded signature.
        return GetViewModelKt.resolveViewModel((KClass) type, store, null, extras, null, scope.scope, null);
    }
}
