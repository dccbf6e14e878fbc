package messaging;

/** Stand-in for Play services location's result message: its kind (23 result, 24 availability, other: removal) and payload. */
public final class ResultMessage {
    public final int kind;
    public final Object payload;

    public ResultMessage(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
}
