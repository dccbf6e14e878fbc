package encoders;

/** Stand-in for Firebase encoders' ObjectEncoder: writes an object's fields into an EncoderContext. */
public interface ObjectEncoder<V> extends Encoder<V, EncoderContext> {
}
