/*
 * Holds the GassClient container it belongs to, set once at construction.
 */
package properties;

import gass.GassClient;

/** The container's property registry; it belongs to one container. */
public final class PropertyRegistry {
    public final GassClient koin;

    public PropertyRegistry(GassClient koin) {
        this.koin = koin;
    }
}
