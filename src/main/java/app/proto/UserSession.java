/*
 * Accepts exactly one value per use and writes it through the encoder as the current field,
 * passing the skipDefault flag along. Strings, longs and byte arrays go through encodeObject. Ints
 * and booleans go through encodeInt, with a boolean sent as 1 or 0. Each add returns this session
 * so that calls can be chained.
 */
package app.proto;

import java.io.IOException;

import encoders.EncodingException;
import encoders.FieldDescriptor;

/**
 * The value-encoder context of ProtoEncoder: a value encoder adds exactly one value, which is
 * written as the current field (ProtoEncoder resets written/field/skipDefault before each use).
 */
public final class UserSession {
    public boolean written = false;
    public boolean skipDefault = false;
    public FieldDescriptor field;
    public final ProtoEncoder encoder;

    public UserSession(ProtoEncoder encoder) {
        this.encoder = encoder;
    }

    private void checkNotUsed() {
        if (written) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        // The flag is set before anything is encoded, so even a write that throws counts as the
        // one value, and a second add still fails.
        written = true;
    }

    public UserSession add(String value) throws IOException {
        checkNotUsed();
        encoder.encodeObject(field, value, skipDefault);
        return this;
    }

    public UserSession add(long value) throws IOException {
        checkNotUsed();
        encoder.encodeObject(field, value, skipDefault);
        return this;
    }

    public UserSession add(int value) throws IOException {
        checkNotUsed();
        encoder.encodeInt(field, value, skipDefault);
        return this;
    }

    public UserSession add(boolean value) throws IOException {
        checkNotUsed();
        encoder.encodeInt(field, value ? 1 : 0, skipDefault);
        return this;
    }

    public UserSession add(byte[] value) throws IOException {
        checkNotUsed();
        encoder.encodeObject(field, value, skipDefault);
        return this;
    }
}
