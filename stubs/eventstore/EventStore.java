package eventstore;

/** Stand-in for datatransport's persisted event store; no served build. */
public interface EventStore {
}
