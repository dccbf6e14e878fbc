/*
 * Makes the activity's ViewModelStore and its default view-model creation extras available through
 * public methods; defaultExtras wraps the extras in a new ExtrasMap on every call.
 */
package activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelStore;

import extras.ExtrasMap;

/** The app's AppCompat activity base: its view-model store and default creation extras. */
public abstract class BaseComponentActivity extends AppCompatActivity {
    public ViewModelStore viewModelStore() {
        return getViewModelStore();
    }

    public ExtrasMap defaultExtras() {
        return new ExtrasMap(getDefaultViewModelCreationExtras());
    }
}
