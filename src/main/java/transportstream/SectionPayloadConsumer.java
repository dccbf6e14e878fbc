/*
 * Lets section readers implement two methods of their own instead of media3's. The default init
 * wraps the timestamp adjuster, extractor output and track id generator in this code's holder
 * types before calling onTracksSelected. The default consume wraps each section in a ByteReader
 * for parsePatSection.
 */
package transportstream;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.ts.SectionPayloadReader;
import androidx.media3.extractor.ts.TsPayloadReader;

import output.ExtractorSink;
import util.ByteReader;
import util.TimestampShifter;

/**
 * Media3's SectionPayloadReader under the names this code uses: media3's init and consume calls
 * are handed on to onTracksSelected and parsePatSection.
 */
public interface SectionPayloadConsumer extends SectionPayloadReader {
    void onTracksSelected(TimestampShifter timestampShifter, ExtractorSink sink, TrackIdAllocator idAllocator);

    void parsePatSection(ByteReader sectionData);

    @Override
    default void init(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput,
            TsPayloadReader.TrackIdGenerator idGenerator) {
        onTracksSelected(new TimestampShifter(timestampAdjuster), new ExtractorSink(extractorOutput),
                new TrackIdAllocator(idGenerator));
    }

    @Override
    default void consume(ParsableByteArray sectionData) {
        // The ByteReader shares the section's ParsableByteArray, so reads through it move that
        // array's position.
        parsePatSection(new ByteReader(sectionData));
    }
}
