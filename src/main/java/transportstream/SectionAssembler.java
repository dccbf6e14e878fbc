/*
 * Wraps one media3 SectionReader built around a SectionPayloadConsumer and passes init, seek and
 * consume to it unchanged, so a consumer can be registered where a TsPayloadReader is expected.
 * The SectionReader gathers a section across packets and calls the consumer's one-argument consume
 * with it. Its init reaches the consumer's onTracksSelected through SectionPayloadConsumer's
 * default init.
 */
package transportstream;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.ts.SectionReader;
import androidx.media3.extractor.ts.TsPayloadReader;

/**
 * A transport-stream payload reader that gathers PSI sections from TS packets and hands each
 * complete section (CRC checked) to its consumer: media3's SectionReader.
 */
public final class SectionAssembler implements TsPayloadReader {
    private final SectionReader reader;

    public SectionAssembler(SectionPayloadConsumer consumer) {
        reader = new SectionReader(consumer);
    }

    @Override
    public void init(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput, TrackIdGenerator idGenerator) {
        reader.init(timestampAdjuster, extractorOutput, idGenerator);
    }

    @Override
    public void seek() {
        reader.seek();
    }

    @Override
    public void consume(ParsableByteArray data, int flags) {
        reader.consume(data, flags);
    }
}
