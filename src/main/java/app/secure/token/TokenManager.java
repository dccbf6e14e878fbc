/*
 * Holds the access token and the refresh token in memory. Both are loaded once from SecureStorage
 * in the constructor and written back on every save. refresh hands renewal to the repository found
 * in Koin, passing the caller's continuation through.
 */
package app.secure.token;

/**
 * The device's tokens, read from SecureStorage when built and kept in step with it: accessToken is
 * the bearer token of API calls (and the MQTT password), token the session (refresh) token. Both
 * are "" while the device is not registered.
 */
public final class TokenManager {
    public static final String KEY_ACCESS = "access_token";
    public static final String KEY_TOKEN = "refresh_token";

    public final SecureStorage storage;
    /**
     * volatile lets readers on other threads see the latest save without taking the lock.
     */
    public volatile String accessToken;
    public volatile String token;

    public TokenManager(SecureStorage storage) {
        this.storage = storage;
        this.accessToken = storage.get(KEY_ACCESS);
        this.token = storage.get(KEY_TOKEN);
    }

    /** Stores a new pair; null clears a token. */
    public synchronized void save(String accessToken, String token) {
        // synchronized keeps two concurrent saves from interleaving their field and storage
        // writes. null becomes "" before either is written.
        this.accessToken = accessToken == null ? "" : accessToken;
        this.token = token == null ? "" : token;
        storage.put(KEY_ACCESS, this.accessToken);
        storage.put(KEY_TOKEN, this.token);
    }

    /**
     * Renews the pair through the backend with the stored refresh token (AdvertisingRepository,
     * from Koin). Continuation-passing form: completion is the caller's Continuation; returns the
     * result or the suspension marker.
     */
    @SuppressWarnings("unchecked")
    public Object refresh(Object completion) {
        // The lookup happens on every call, so Koin must be started and hold an
        // AdvertisingRepository definition. The cast requires completion to be a Continuation.
        app.repository.AdvertisingRepository repository = org.koin.java.KoinJavaComponent.get(app.repository.AdvertisingRepository.class);
        return repository.refresh((kotlin.coroutines.Continuation<kotlin.Unit>) completion);
    }
}
