/*
 * Serves either as a container's definition index or as a provider of one fixed value, depending
 * on which constructor ran. get returns first, which stays null in the index form.
 */
package registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;

import gass.GassClient;
import locator.ServiceLocator;
import provider.Provider;

/**
 * Two roles by constructor:
 * - the container's definition index: second = the owning container, third = factories by
 *   mapping key (the Koin instance's own index, so its scopes resolve what is loaded here), fourth =
 *   eager singleton factories by definition hash;
 * - a provider of one fixed instance (first), returned by get().
 */
public final class InstanceRegistry implements Provider<Object> {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public InstanceRegistry(GassClient koin) {
        second = koin;
        Map<String, InstanceFactory<?>> instances =
                ((ServiceLocator) koin.third).koin.getInstanceRegistry().getInstances();
        // The cast keeps the same map object, so factories stored in third are the ones Koin
        // itself resolves from, while fourth starts out empty.
        third = (ConcurrentHashMap<String, InstanceFactory<?>>) instances;
        fourth = new ConcurrentHashMap<Integer, SingleInstanceFactory<?>>();
    }

    public InstanceRegistry(Object instance) {
        first = instance;
    }

    @Override
    public Object get() {
        return first;
    }
}
