package connection;

import registration.ClientRecord;

/** Stand-in for Play services location's listener-removal message: the registration it is about. */
public final class ConnectionEntry {
    public final ClientRecord record;

    public ConnectionEntry(ClientRecord record) {
        this.record = record;
    }
}
