package apiclient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Play services' connection callbacks of one API client in GoogleApiManager: the
 * client, its key in the manager, and the account accessor and scopes sign-in gave it.
 */
public final class ConnectionHandler {
    /** The API manager: client states by API key. */
    public static final class Manager {
        public final Map<Object, ClientState> clients = new ConcurrentHashMap<>();
    }

    public final e_2 client;
    public final Manager manager;
    public final Object apiKey;
    public boolean connected;
    public IAccountAccessor accountAccessor;
    public Set scopes;

    public ConnectionHandler(e_2 client, Manager manager, Object apiKey) {
        this.client = client;
        this.manager = manager;
        this.apiKey = apiKey;
    }

    /** A failed sign-in fails the client's connection. */
    public void onSignInFailed(ConnectionResult result) {
        ClientState state = manager.clients.get(apiKey);
        if (state != null) {
            state.onConnectionFailed(result, null);
        }
    }
}
