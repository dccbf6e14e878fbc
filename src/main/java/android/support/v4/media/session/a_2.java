package android.support.v4.media.session;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;

import extras.ExtrasMap;

import kotlin.reflect.KClass;

import org.koin.viewmodel.GetViewModelKt;

import scope.DependencyScope;

/** Shared helpers under their shrunk name. */
public final class a_2 {
    private a_2() {
    }

    /**
     * Koin's resolveViewModel: the view model of the class from the store, made by its Koin
     * definition in the scope (with the extras) when the store has none yet.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ViewModel C(KClass<?> type, ViewModelStore store, ExtrasMap extras, DependencyScope scope) {
        return GetViewModelKt.resolveViewModel((KClass) type, store, null, extras, null, scope.scope, null);
    }

    /** RxJava's Exceptions.throwIfFatal: rethrows VirtualMachineError, ThreadDeath and LinkageError. */
    public static void G(Throwable t) {
        io.reactivex.exceptions.Exceptions.throwIfFatal(t);
    }
}
