package com.google.android.gms.internal.pal;

/**
 * Stand-in for the PAL signals message (protobuf, as shipped in Play services). It holds the
 * flags field (number 1, varint); other fields are skipped when parsing.
 */
public final class PalSignals {
    public final long flags;

    PalSignals(long flags) {
        this.flags = flags;
    }

    public static m9 newBuilder() {
        return new m9();
    }

    /** Parses the wire form of the message. */
    public static PalSignals parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        long flags = 0;
        int[] pos = {0};
        while (pos[0] < data.length) {
            long tag = readVarint(data, pos);
            int field = (int) (tag >>> 3);
            int wireType = (int) (tag & 7);
            if (field == 0) {
                throw new InvalidProtocolBufferException("Protocol message contained an invalid tag (zero).");
            }
            // Wire types 3 and 4 (groups) throw here, though protobuf's parser skips them; unknown
            // fields are dropped rather than kept with the message.
            switch (wireType) {
                case 0:
                    long value = readVarint(data, pos);
                    if (field == 1) {
                        flags = value;
                    }
                    break;
                case 1:
                    pos[0] += 8;
                    break;
                case 2:
                    pos[0] += (int) readVarint(data, pos);
                    break;
                case 5:
                    pos[0] += 4;
                    break;
                default:
                    throw new InvalidProtocolBufferException("Protocol message tag had invalid wire type.");
            }
            if (pos[0] > data.length) {
                throw new InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
            }
        }
        return new PalSignals(flags);
    }

    private static long readVarint(byte[] data, int[] pos) throws InvalidProtocolBufferException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= data.length) {
                throw new InvalidProtocolBufferException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
            }
            byte b = data[pos[0]++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new InvalidProtocolBufferException("CodedInputStream encountered a malformed varint.");
    }
}
