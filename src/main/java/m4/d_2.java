package m4;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

/** A back-stack entry's view model holding its SavedStateHandle (navigation's SavedStateViewModel). */
public final class d_2 extends ViewModel {
    public final SavedStateHandle handle;

    public d_2(SavedStateHandle handle) {
        this.handle = handle;
    }
}
