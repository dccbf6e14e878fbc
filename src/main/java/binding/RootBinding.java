/*
 * Lets fragment code reach any binding's inflated root without knowing its concrete type.
 */
package binding;

import android.view.View;

/** A view binding: the root view of the inflated layout (BaseBindingFragment's binding type). */
public interface RootBinding {
    View getRoot();
}
