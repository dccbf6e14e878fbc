/*
 * Exposes a GassClient through one getter; each implementation decides which instance.
 */
package components;

import gass.GassClient;

/** A component that carries its own dependency container instead of the global one. */
public interface ContainerOwner {
    GassClient getContainer();
}
