/*
 * Keeps a SavedStateHandle for as long as the view model's owner lives, exposing it through the
 * public handle field.
 */
package base;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

/** A back-stack entry's view model holding its SavedStateHandle (navigation's SavedStateViewModel). */
public final class SavedStateViewModel extends ViewModel {
    public final SavedStateHandle handle;

    public SavedStateViewModel(SavedStateHandle handle) {
        this.handle = handle;
    }
}
