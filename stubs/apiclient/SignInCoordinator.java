package apiclient;

import java.util.Set;

/** Stand-in for Play services' SignInCoordinator: the handler to report to, the requested scopes and the sign-in client. */
public final class SignInCoordinator {
    /** The sign-in client's connection. */
    public interface SignInClient {
        void disconnect();
    }

    public final ConnectionHandler handler;
    public final Set scopes;
    public final SignInClient signInClient;

    public SignInCoordinator(ConnectionHandler handler, Set scopes, SignInClient signInClient) {
        this.handler = handler;
        this.scopes = scopes;
        this.signInClient = signInClient;
    }
}
