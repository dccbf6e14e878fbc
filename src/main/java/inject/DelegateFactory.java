/*
 * Lazy view-model initializer for fragments: invoke gets the store owner on demand, then asks Koin
 * for the class that kind selects, using the fragment's default creation extras and Koin scope. An
 * unknown kind throws on the first invoke.
 */
package inject;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import app.device.DeviceStatusViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.viewmodel.GetViewModelKt;

/**
 * The initializer of a fragment's `by viewModel()` lazy: resolves the view model from Koin in the
 * store of the owner that ownerProducer gives. kind picks the view model class (2:
 * DeviceStatusViewModel, for LoginFragment).
 */
public final class DelegateFactory<T> implements Function0<T> {
    public final Fragment fragment;
    public final Function0<?> ownerProducer;
    public final int kind;

    public DelegateFactory(Fragment fragment, Function0<?> ownerProducer, int kind) {
        this.fragment = fragment;
        this.ownerProducer = ownerProducer;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T invoke() {
        // The owner comes from the producer at invoke time, not at construction, so the fragment
        // can exist before that owner does; a result that is not a store owner fails the cast.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerProducer.invoke();
        // Key, qualifier and parameters are left null, so the default key for the class is used,
        // and repeated calls on the same store return the view model already kept there.
        return (T) GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(viewModelClass()),
                owner.getViewModelStore(), null, this.fragment.getDefaultViewModelCreationExtras(), null,
                AndroidKoinScopeExtKt.getKoinScope(this.fragment), null);
    }

    private Class<? extends ViewModel> viewModelClass() {
        switch (this.kind) {
            case 2:
                return DeviceStatusViewModel.class;
            default:
                throw new IllegalStateException("No view model of kind " + this.kind);
        }
    }
}
