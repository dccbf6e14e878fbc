/*
 * Reads each program map section handed over by its section reader and records every elementary
 * stream's PID and stream type in the parser's table. Outside HLS mode it then removes itself from
 * the parser's payload readers and lowers the count of PMTs still expected. Sections whose table
 * id differs are ignored. One five-byte scratch bit array is refilled for the program-info header
 * and again for each stream entry.
 */
package transportstream;

import android.util.SparseArray;

import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.util.ParsableByteArray;

import output.ExtractorSink;
import util.ByteReader;
import util.TimestampShifter;

/**
 * The PMT section reader registered for a program's PID by the PAT reader: records each
 * elementary stream's PID and stream type on the parser and counts the PMT as read.
 */
public final class PmtReader implements SectionPayloadConsumer {
    private static final int TS_PMT_TABLE_ID = 2;

    private final TransportStreamParser outer;
    private final int pid;
    private final ParsableBitArray pmtScratch = new ParsableBitArray(new byte[5]);

    public PmtReader(TransportStreamParser outer, int pid) {
        this.outer = outer;
        this.pid = pid;
    }

    @Override
    public void onTracksSelected(TimestampShifter timestampShifter, ExtractorSink sink, TrackIdAllocator idAllocator) {
        // The PMT itself creates no track; its streams are announced through the parser.
    }

    @Override
    public void parsePatSection(ByteReader reader) {
        ParsableByteArray sectionData = reader.array;
        if (sectionData.readUnsignedByte() != TS_PMT_TABLE_ID) {
            return;
        }
        // section_syntax_indicator, '0', reserved, section_length (16 bits), program_number (16),
        // reserved/version/current_next (8), section_number (8), last_section_number (8).
        sectionData.skipBytes(7);
        // reserved (3), PCR_PID (13)
        sectionData.skipBytes(2);
        // reserved (4), program_info_length (12), then the program descriptors.
        sectionData.readBytes(pmtScratch, 2);
        pmtScratch.skipBits(4);
        sectionData.skipBytes(pmtScratch.readBits(12));

        // Example entry: bytes 1B E1 00 F0 06 give stream type 27, elementary PID 256 and ES info
        // length 6. A tail shorter than five bytes is left unread.
        while (sectionData.bytesLeft() >= 5) {
            sectionData.readBytes(pmtScratch, 5);
            int streamType = pmtScratch.readBits(8);
            pmtScratch.skipBits(3);
            int elementaryPid = pmtScratch.readBits(13);
            pmtScratch.skipBits(4);
            int esInfoLength = pmtScratch.readBits(12);
            // The clamp keeps an oversized length from skipping past the section's end, and the
            // loop then stops.
            sectionData.skipBytes(Math.min(esInfoLength, sectionData.bytesLeft()));
            outer.elementaryStreamTypes.put(elementaryPid, streamType);
        }

        if (outer.mode != TransportStreamParser.MODE_HLS) {
            SparseArray readers = outer.payloadReaders;
            // Packets later sent to this PID find no reader and are dropped.
            readers.remove(pid);
            outer.remainingPmtCount = outer.mode == TransportStreamParser.MODE_SINGLE_PMT ? 0 : outer.remainingPmtCount - 1;
        }
    }
}
