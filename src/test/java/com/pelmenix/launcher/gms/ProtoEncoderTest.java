/*
 * Encodes one hand-built Outer object with ProtobufEncoder and compares the output byte for byte
 * with the protobuf wire format. The ObjectEncoder registered for each class writes that object's
 * fields through EncoderContext. Each field's number comes from the Protobuf annotation in its
 * FieldDescriptor. Inner objects go through their own encoder into a length-delimited field, while
 * the ValueEncoder for Code writes a single value as the whole field content.
 */
package com.pelmenix.launcher.gms;

import static org.junit.Assert.assertArrayEquals;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import app.proto.Protobuf;
import app.proto.ProtobufImpl;
import app.proto.UserSession;
import encoders.EncoderContext;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ProtobufEncoder;
import encoders.ValueEncoder;

/** The proto encoder copy writes the bytes the protobuf wire format defines. */
public class ProtoEncoderTest {
    /**
     * The tag given here becomes the field number in the output; the name never appears in the
     * bytes.
     */
    static FieldDescriptor field(String name, int tag) {
        return new FieldDescriptor(name, Collections.singletonMap(Protobuf.class, new ProtobufImpl(tag)));
    }

    static final class Inner {
        final long id;
        Inner(long id) { this.id = id; }
    }

    static final class Code {
        final String text;
        Code(String text) { this.text = text; }
    }

    static final class Outer {
        int id = 150;
        String name = "testing";
        Inner inner = new Inner(150);
        Object repeated = Arrays.asList(1, 2);
        int zero = 0;
        Object map = Collections.singletonMap("a", 1);
        Code code = new Code("é");
    }

    @Test
    public void smallMessageEncodesToProtobufBytes() {
        ProtobufEncoder encoder = ProtobufEncoder.builder()
                .registerEncoder(Outer.class, new ObjectEncoder<Outer>() {
                    @Override
                    public void encode(Outer o, EncoderContext ctx) throws IOException {
                        // add returns the context, so the seven fields chain in declaration order,
                        // and that is also their byte order.
                        ctx.add(field("id", 1), o.id).add(field("name", 2), o.name).add(field("inner", 3), o.inner)
                                .add(field("repeated", 4), o.repeated).add(field("zero", 5), o.zero)
                                .add(field("map", 6), o.map).add(field("code", 7), o.code);
                    }
                })
                .registerEncoder(Inner.class, new ObjectEncoder<Inner>() {
                    @Override
                    public void encode(Inner i, EncoderContext ctx) throws IOException {
                        // The long becomes a varint under field 1, giving the three nested bytes
                        // 08 96 01 that the length 0x03 counts.
                        ctx.addLong(field("id", 1), i.id);
                    }
                })
                .registerEncoder(Code.class, new ValueEncoder<Code>() {
                    @Override
                    public void encode(Code c, UserSession ctx) throws IOException {
                        // The string is the entire content of field 7, written length-delimited.
                        ctx.add(c.text);
                    }
                })
                .build();

        // Each key byte is the field number shifted left by 3, plus the wire type: 1<<3|0 = 0x08
        // for a varint and 2<<3|2 = 0x12 for length-delimited data. 150 is 0b10010110, sent low 7
        // bits first with the continuation bit set (0x96), then 150>>7 = 0x01. The list is
        // unpacked, with one key per element. The zero int is left out as a default value. The map
        // entry is a nested message with the key in field 1 and the value in field 2. The length
        // of "é" counts its 2 UTF-8 bytes, not its 1 character.
        byte[] expected = {
                0x08, (byte) 0x96, 0x01,                               // 1: varint 150
                0x12, 0x07, 't', 'e', 's', 't', 'i', 'n', 'g',          // 2: "testing"
                0x1a, 0x03, 0x08, (byte) 0x96, 0x01,                   // 3: nested {1: 150}
                0x20, 0x01, 0x20, 0x02,                                // 4: repeated 1, 2
                                                                       // 5: zero is skipped
                0x32, 0x05, 0x0a, 0x01, 'a', 0x10, 0x01,               // 6: map entry {1: "a", 2: 1}
                0x3a, 0x02, (byte) 0xc3, (byte) 0xa9,                  // 7: value-encoded "é", UTF-8 length 2
        };
        assertArrayEquals(expected, encoder.encode(new Outer()));
    }
}
