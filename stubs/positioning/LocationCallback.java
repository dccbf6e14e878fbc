package positioning;

/** Stand-in for Play services location's LocationCallback, as the app subclasses it: fixes go to its consumer. */
public class LocationCallback {
    public final LocationConsumer consumer;

    public LocationCallback(LocationConsumer consumer) {
        this.consumer = consumer;
    }
}
