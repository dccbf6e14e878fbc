package encoders;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import app.proto.ProtoEncoder;

/**
 * Stand-in for Firebase's ProtobufEncoder (firebase-encoders-proto): the encoder registry. encode
 * hands the object to the app's ProtoEncoder with the registered encoders, as the library does.
 */
public final class ProtobufEncoder {
    private final HashMap<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final HashMap<Class<?>, ValueEncoder<?>> valueEncoders;
    private final ObjectEncoder<Object> fallbackEncoder = (value, context) -> {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    };

    private ProtobufEncoder(HashMap<Class<?>, ObjectEncoder<?>> objectEncoders, HashMap<Class<?>, ValueEncoder<?>> valueEncoders) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The protobuf bytes of a message whose class has a registered object encoder. */
    public byte[] encode(Object value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ObjectEncoder encoder = objectEncoders.get(value.getClass());
            if (encoder == null) {
                throw new EncodingException("No encoder for " + value.getClass());
            }
            encoder.encode(value, new ProtoEncoder(out, new HashMap<>(objectEncoders), new HashMap<>(valueEncoders), fallbackEncoder));
        } catch (IOException e) {
            throw new EncodingException(e.toString());
        }
        return out.toByteArray();
    }

    public static final class Builder {
        private final HashMap<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
        private final HashMap<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();

        public <T> Builder registerEncoder(Class<T> type, ObjectEncoder<? super T> encoder) {
            objectEncoders.put(type, encoder);
            valueEncoders.remove(type);
            return this;
        }

        public <T> Builder registerEncoder(Class<T> type, ValueEncoder<? super T> encoder) {
            valueEncoders.put(type, encoder);
            objectEncoders.remove(type);
            return this;
        }

        public ProtobufEncoder build() {
            return new ProtobufEncoder(new HashMap<>(objectEncoders), new HashMap<>(valueEncoders));
        }
    }
}
