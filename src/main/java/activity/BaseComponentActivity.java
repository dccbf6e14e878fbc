package activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.k1_2;

import extras.ExtrasMap;

/** The app's AppCompat activity base: its view-model store and default creation extras. */
public abstract class BaseComponentActivity extends AppCompatActivity {
    public k1_2 viewModelStore() {
        return new k1_2(getViewModelStore());
    }

    public ExtrasMap defaultExtras() {
        return new ExtrasMap(getDefaultViewModelCreationExtras());
    }
}
