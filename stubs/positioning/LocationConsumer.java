package positioning;

/** Receives the newest location fix (latitude, longitude). */
public interface LocationConsumer {
    void onLocation(double latitude, double longitude);
}
