/*
 * Owns a LifecycleRegistry and returns it as its lifecycle. Observers added there receive the
 * events this registry is moved through.
 */
package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/** A lifecycle owner (ComponentActivity's host side) whose registry observers join. */
public class ComponentHost implements LifecycleOwner {
    public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
