/*
 * Writes a value into an EncoderContext according to a kind fixed at construction. Only kind 1 has
 * a body: the value must be a Map.Entry, or the cast throws ClassCastException, and the key is
 * added before the value under ProtoEncoder's two descriptors. Every other kind throws
 * IllegalStateException on each encode.
 */
package codecs;

import java.io.IOException;
import java.util.Map;

import app.proto.ProtoEncoder;
import encoders.EncoderContext;
import encoders.ObjectEncoder;

/** Object encoders chosen by kind. Kind 1: a map entry, as a message with the key as field 1 and the value as field 2. */
public final class IndexedEncoder implements ObjectEncoder<Object> {
    public final int kind;

    public IndexedEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public void encode(Object value, EncoderContext context) throws IOException {
        if (kind != 1) {
            throw new IllegalStateException("No encoder of kind " + kind);
        }
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) value;
        context.add(ProtoEncoder.keyDescriptor, entry.getKey());
        context.add(ProtoEncoder.valueDescriptor, entry.getValue());
    }
}
