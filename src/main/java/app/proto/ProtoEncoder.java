/*
 * Encodes objects into the protobuf wire format on a swappable output stream. encodeObject picks
 * an encoding from the value's type. Strings, byte arrays and nested messages become
 * length-delimited fields, doubles and floats fixed-width little-endian, and other numbers and
 * booleans varints. Other types go to registered object or value encoders, then numbered values
 * and enums, then a fallback encoder. Nested messages are encoded twice, first into a
 * CountingOutputStream to learn their length. When isDefault is set, zero, empty or false values
 * write nothing.
 */
package app.proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ProtoEncoder implements encoders.EncoderContext {
    public static final Charset utf8 = Charset.forName("UTF-8");

    /**
     * Descriptor named "key" whose Protobuf config is built from 1; valueDescriptor below is built
     * from 2.
     */
    public static final encoders.FieldDescriptor keyDescriptor =
            new encoders.FieldDescriptor(
                "key",
                Collections.unmodifiableMap(
                        new HashMap<Class<?>, Object>(Collections.singletonMap(Protobuf.class, new ProtobufImpl(1)))));

    public static final encoders.FieldDescriptor valueDescriptor =
            new encoders.FieldDescriptor(
                "value",
                Collections.unmodifiableMap(
                        new HashMap<Class<?>, Object>(Collections.singletonMap(Protobuf.class, new ProtobufImpl(2)))));


    public static final codecs.IndexedEncoder mapEntryEncoder = new codecs.IndexedEncoder(1);


    /**
     * Not final, because encodeNested swaps it for a counting stream during its measuring pass and
     * restores it afterwards.
     */
    public OutputStream out;
    /** Object encoders by class. */
    public final HashMap objectEncoders;
    /** Value encoders by class. */
    public final HashMap valueEncoders;
    /** Used when no encoder is registered for a class. */
    public final encoders.ObjectEncoder fallbackEncoder;

    /**
     * One context reused for every value-encoder call; its fields are overwritten before each
     * call, so nested or concurrent value-encoder calls share the same state.
     */
    public final UserSession objectEncoderContext = new UserSession(this);

    public ProtoEncoder(
            ByteArrayOutputStream byteArrayOutputStream,
            HashMap objectEncoders,
            HashMap valueEncoders,
            encoders.ObjectEncoder dataEncoder) {
        this.out = (OutputStream) byteArrayOutputStream;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = dataEncoder;
    }

    @Override
    public final encoders.EncoderContext add(encoders.FieldDescriptor descriptor, Object obj) throws IOException {
        // Always passes isDefault true, so default values are omitted.
        encodeObject(descriptor, obj, true);
        return this;
    }

    @Override
    public final encoders.EncoderContext addLong(encoders.FieldDescriptor descriptor, long j) throws IOException {
        // Zero is always omitted here, regardless of any default flag.
        if (j == 0) {
            return this;
        } else {
            Protobuf a =
                    (Protobuf) (Annotation) descriptor.properties.get(Protobuf.class);
            if (a == null) {
                throw new encoders.EncodingException("Field has no @Protobuf config");
            }
            // A tag of field number << 3 with low bits 0 is the varint wire type; for example,
            // field 2 gives key byte 0x10.
            writeVarInt32(((ProtobufImpl) a).tag << 3);
            writeVarInt64(j);
            return this;
        }
    }

    /**
     * Throws EncodingException when the descriptor carries no Protobuf config.
     */
    public static int fieldNumber(encoders.FieldDescriptor descriptor) {
        Protobuf protobuf =
                (Protobuf) (Annotation) descriptor.properties.get(Protobuf.class);
        if (protobuf != null) {
            return ((ProtobufImpl) protobuf).tag;
        }
        throw new encoders.EncodingException("Field has no @Protobuf config");
    }

    public void encodeInt(encoders.FieldDescriptor descriptor, int j, boolean isDefault) throws IOException {
        // With isDefault false even zero is written; for example, field 1 with value 0 gives bytes
        // 0x08 0x00.
        if ((!isDefault) || j != 0) {
            Protobuf protobuf =
                    (Protobuf) (Annotation) descriptor.properties.get(Protobuf.class);
            if (protobuf == null) {
                throw new encoders.EncodingException("Field has no @Protobuf config");
            }
            this.writeVarInt32(((ProtobufImpl) protobuf).tag << 3);
            writeVarInt32(j);
        }
    }

    public void encodeObject(encoders.FieldDescriptor descriptor, Object obj, boolean isDefault) throws IOException {
        // Null writes nothing for any field.
        if (obj == null) {
            return;
        }

        // Type checks run in this fixed order; Double and Float are tested before Number so they
        // keep fixed-width encodings instead of varints.
        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            if (!isDefault || charSequence.length() != 0) {
                // Wire type 2: key, byte length, then UTF-8 bytes; for example, field 1 with "hi"
                // gives 0x0A 0x02 0x68 0x69.
                this.writeVarInt32((fieldNumber(descriptor) << 3) | 2);
                byte[] bytes = charSequence.toString().getBytes(utf8);
                this.writeVarInt32(bytes.length);
                this.out.write(bytes);
                return;
            }
            return;
        }

        if (obj instanceof Collection) {
            // Each element becomes its own occurrence of the same field with isDefault false, so
            // zero or empty elements are kept.
            for (Object object : (Collection) obj) {
                this.encodeObject(descriptor, object, false);
            }
            return;
        }

        if (obj instanceof Map) {

            for (Object object : ((Map) obj).entrySet()) {
                // Each entry is written as a nested message through mapEntryEncoder, with
                // isDefault false so empty entries are kept.
                encodeNested(mapEntryEncoder, descriptor, object, false);
            }
            return;
        }

        if (obj instanceof Double) {
            double d = (double) obj;
            if (!isDefault || d != 0.0) {
                // Wire type 1 followed by eight little-endian bytes.
                this.writeVarInt32((fieldNumber(descriptor) << 3) | 1);
                this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d).array());
            }
            return;
        }

        if (obj instanceof Float) {
            float f = (float) obj;
            if (!isDefault || f != 0.0f) {
                // Wire type 5 followed by four little-endian bytes.
                this.writeVarInt32((fieldNumber(descriptor) << 3) | 5);
                this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(f).array());
            }
            return;
        }

        if (obj instanceof Number) {
            // Any other Number is reduced with longValue and written as a varint, where a negative
            // value takes ten bytes.
            long j = ((Number) obj).longValue();
            if (!isDefault || j != 0L) {
                Protobuf protobuf =
                        (Protobuf) (Annotation) descriptor.properties.get(Protobuf.class);
                if (protobuf == null) {
                    throw new encoders.EncodingException("Field has no @Protobuf config");
                }
                this.writeVarInt32(((ProtobufImpl) protobuf).tag << 3);
                this.writeVarInt64(j);
                return;
            }
            return;
        }

        if (obj instanceof Boolean) {
            // true becomes 1 and false 0, so with isDefault set a false value is omitted.
            this.encodeInt(descriptor, (boolean) obj ? 1 : 0, isDefault);
            return;
        }
        if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            if (!isDefault || bytes.length != 0) {
                writeVarInt32((fieldNumber(descriptor) << 3) | 2);
                writeVarInt32(bytes.length);
                this.out.write(bytes);
            }
            return;
        }

        // Registered encoders are looked up by exact runtime class, so a subclass of a registered
        // class does not match.
        encoders.ObjectEncoder objectEncoder = (encoders.ObjectEncoder) this.objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            encodeNested(objectEncoder, descriptor, obj, isDefault);
            return;
        }

        encoders.Encoder valueEncoder = (encoders.ValueEncoder) this.valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            UserSession dataEncoderContextVar = this.objectEncoderContext;
            // Reset on every call because the context object is shared across calls.
            dataEncoderContextVar.written = false;
            dataEncoderContextVar.field = descriptor;
            dataEncoderContextVar.skipDefault = isDefault;
            valueEncoder.encode(obj, dataEncoderContextVar);
            return;
        }
        if (obj instanceof values.NumberedValue) {
            // Numbered values and enums always pass isDefault true, so number 0 or the first
            // constant writes nothing, even inside a collection.
            encodeInt(descriptor, ((values.NumberedValue) obj).number, true);
            return;
        }
        if (obj instanceof Enum) {
            encodeInt(descriptor, ((Enum) obj).ordinal(), true);
            return;
        }
        // Anything else is written as a nested message by the fallback encoder.
        encodeNested(this.fallbackEncoder, descriptor, obj, isDefault);
    }

    /**
     * Writes obj as a length-delimited field by running the encoder twice: first into a counting
     * stream for the length, then for real after the key and length. The encoder must therefore
     * produce the same bytes on both runs.
     */
    public void encodeNested(encoders.ObjectEncoder objectEncoder, encoders.FieldDescriptor descriptor, Object obj, boolean isDefault)
            throws IOException {
        CountingOutputStream byteCountingOutputStream = new CountingOutputStream();
        try {
            // to determine the length of the encoded data, first we write to a dummy byte counting
            // stream. That length is then written to the actual stream before the actual data is
            // written to it.
            OutputStream fileOutputStream = this.out;
            this.out = byteCountingOutputStream;
            try {
                objectEncoder.encode(obj, this);
                this.out = fileOutputStream;
                long length = byteCountingOutputStream.byteCount;
                byteCountingOutputStream.close();
                // An empty nested message is dropped only when isDefault is set; otherwise a key
                // with length 0 is written.
                if (isDefault && length == 0) {
                    return;
                }
                writeVarInt32((fieldNumber(descriptor) << 3) | 2);
                writeVarInt64(length);
                // This second run writes to the real stream restored above.
                objectEncoder.encode(obj, this);
            } finally {
                // Restores the real stream even if the encoder throws, so later writes do not land
                // in the counter.
                this.out = fileOutputStream;
            }
        } catch (Throwable error) {
            try {
                byteCountingOutputStream.close();
            } catch (Throwable th) {
                // keep the close failure attached to the original exception
                error.addSuppressed(th);
            }
            throw error;
        }
    }

    /**
     * Base-128 varint: low 7 bits per byte, with the high bit set on every byte but the last; for
     * example, 300 gives 0xAC 0x02. The long cast sign-extends, so a negative int is sent as its
     * unsigned 32-bit value in five bytes.
     */
    public void writeVarInt32(int i) throws IOException {
        while ((((long) i) & -128) != 0) {
            this.out.write((i & 127) | 128);
            i >>>= 7;
        }
        this.out.write(i & 127);
    }

    /**
     * Same scheme over 64 bits with unsigned shifts; a negative long always takes ten bytes.
     */
    public void writeVarInt64(long j) throws IOException {
        while ((-128 & j) != 0) {
            this.out.write((((int) j) & 127) | 128);
            j >>>= 7;
        }
        this.out.write(((int) j) & 127);
    }


}
