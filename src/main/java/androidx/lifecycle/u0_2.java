package androidx.lifecycle;

import kotlinx.coroutines.CoroutineScope;

/** Lifecycle coroutine scopes under their shrunk names. */
public final class u0_2 {
    private u0_2() {
    }

    /** viewModelScope: cancelled when the view model is cleared. */
    public static CoroutineScope f(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    /** lifecycleScope: cancelled when the owner's lifecycle is destroyed. */
    public static LifecycleCoroutineScope d(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /** createSavedStateHandle: the SavedStateHandle of a view model created with these extras. */
    public static SavedStateHandle b(androidx.lifecycle.viewmodel.CreationExtras extras) {
        return SavedStateHandleSupport.createSavedStateHandle(extras);
    }
}
