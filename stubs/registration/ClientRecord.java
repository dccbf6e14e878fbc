package registration;

/** Stand-in for Play services location's listener registration: whether it is live, its holder and its API. */
public final class ClientRecord {
    public boolean registered = true;
    public final Object holder;
    public final Object api;

    public ClientRecord(Object holder, Object api) {
        this.holder = holder;
        this.api = api;
    }
}
