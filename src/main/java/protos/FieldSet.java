/*
 * Holds a message's extension values in a map sorted by field number and writes single values in
 * protocol-buffer wire format. writeElement writes only the payload of one value, choosing the
 * encoding by FieldType, and the caller writes the tag.
 */
package protos;

import com.google.android.gms.internal.measurement.p6;
import com.google.android.gms.internal.pal.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** The extension values of a message, sorted by field number, and how one value is written. */
public final class FieldSet {
    public static final FieldSet DEFAULT = new FieldSet();

    public final Fields fields = new Fields();

    /** Extension values by field; its entry set is the ordered view p6. */
    public static final class Fields extends TreeMap<FieldDescriptor, Object> {
        @Override
        public Set<Map.Entry<FieldDescriptor, Object>> entrySet() {
            return new p6<>(super.entrySet());
        }
    }

    /** Writes one value of the given type without its tag. */
    public static void writeElement(CodedOutputStream output, FieldType type, Object value) {
        // value must have the boxed type its case casts to, such as Long for INT64; a wrong type
        // throws ClassCastException, and null throws NullPointerException on unboxing.
        switch (type) {
            case DOUBLE:
                output.writeRawLittleEndian64(Double.doubleToRawLongBits((Double) value));
                break;
            case FLOAT:
                output.writeRawLittleEndian32(Float.floatToRawIntBits((Float) value));
                break;
            case INT64:
            case UINT64:
                output.writeRawVarint64((Long) value);
                break;
            case INT32:
            case ENUM:
                // Negative values are sign-extended to ten bytes, as protobuf writes them.
                output.writeRawVarint64((Integer) value);
                break;
            case UINT32:
                // The mask reads the int as unsigned, so -1 becomes 4294967295 and takes five
                // varint bytes instead of ten.
                output.writeRawVarint64(((Integer) value) & 0xFFFFFFFFL);
                break;
            case FIXED64:
            case SFIXED64:
                output.writeRawLittleEndian64((Long) value);
                break;
            case FIXED32:
            case SFIXED32:
                output.writeRawLittleEndian32((Integer) value);
                break;
            case BOOL:
                output.writeRawVarint64(((Boolean) value) ? 1 : 0);
                break;
            case SINT32: {
                int n = (Integer) value;
                // Zigzag encoding keeps small negatives short: -1 gives (-2) ^ (-1) = 1, 1 gives 2
                // and -2 gives 3, and the mask stops the sign from spreading out to ten bytes.
                output.writeRawVarint64(((n << 1) ^ (n >> 31)) & 0xFFFFFFFFL);
                break;
            }
            case SINT64: {
                long n = (Long) value;
                output.writeRawVarint64((n << 1) ^ (n >> 63));
                break;
            }
            case STRING:
                writeLengthDelimited(output, ((String) value).getBytes(StandardCharsets.UTF_8));
                break;
            case BYTES:
                writeLengthDelimited(output, (byte[]) value);
                break;
            case MESSAGE: {
                ByteArrayOutputStream nested = new ByteArrayOutputStream();
                ((MessageLite) value).writeTo(new CodedOutputStream(nested));
                writeLengthDelimited(output, nested.toByteArray());
                break;
            }
            // A nested message is first written to its own buffer because its length prefix has to
            // come before its bytes, while a group is written inline with no length prefix, since
            // groups are marked off by tags.
            case GROUP:
                ((MessageLite) value).writeTo(output);
                break;
        }
    }

    private static void writeLengthDelimited(CodedOutputStream output, byte[] bytes) {
        // The prefix is the byte count, so a STRING uses its UTF-8 size: "é" is one char but gets
        // a prefix of 2.
        output.writeRawVarint64(bytes.length);
        output.writeRawBytes(bytes);
    }
}
