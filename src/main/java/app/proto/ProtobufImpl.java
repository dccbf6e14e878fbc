/*
 * A hand-built instance of the Protobuf annotation that follows the
 * java.lang.annotation.Annotation rules for equality, hashing and text. It therefore compares
 * equal to any @Protobuf, reflected or built, that has the same tag.
 */
package app.proto;

import java.lang.annotation.Annotation;

/** An instance of the @Protobuf annotation for a field number, as put in a FieldDescriptor's properties. */
public final class ProtobufImpl implements Protobuf {
    public final int tag;

    public ProtobufImpl(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return Protobuf.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Protobuf && ((Protobuf) other).tag() == tag;
    }

    @Override
    public int hashCode() {
        // This is the Annotation hash for one member: 127 times the hash of the member's name, XOR
        // the hash of its value. An int's hash is the int itself.
        return (127 * "tag".hashCode()) ^ tag;
    }

    @Override
    public String toString() {
        return "@app.proto.Protobuf(tag=" + tag + ")";
    }
}
