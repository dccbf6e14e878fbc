package apiclient;

import java.util.Objects;

/** Stand-in for Play services' ListenerHolder.ListenerKey: a listener and its type. */
public final class ClientKey {
    public final Object listener;
    public final String type;

    public ClientKey(Object listener, String type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClientKey && ((ClientKey) other).listener == listener
                && Objects.equals(((ClientKey) other).type, type);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(listener) * 31 + Objects.hashCode(type);
    }
}
