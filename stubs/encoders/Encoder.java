package encoders;

import java.io.IOException;

/** Stand-in for Firebase encoders' Encoder: writes a value into an encoder context. */
public interface Encoder<V, C> {
    void encode(V value, C context) throws IOException;
}
