package connection;

import apiclient.ClientKey;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Stand-in for Play services' GoogleApi: the event listeners registered with the service. */
public class ClientApi {
    public final Set<ClientKey> registered = new CopyOnWriteArraySet<>();
    public int lastMethodKey;

    public void registerEventListener(ClientKey key) {
        registered.add(key);
    }

    /** Unregisters the listener of the key; true when it was registered. */
    public boolean doUnregisterEventListener(ClientKey key, int methodKey) {
        // Returns at once, not GoogleApi's Task<Boolean>; methodKey is only stored.
        lastMethodKey = methodKey;
        return registered.remove(key);
    }
}
