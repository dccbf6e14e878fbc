package encoders;

import app.proto.UserSession;

/** Stand-in for Firebase encoders' ValueEncoder: writes an object as one value of the current field. */
public interface ValueEncoder<V> extends Encoder<V, UserSession> {
}
