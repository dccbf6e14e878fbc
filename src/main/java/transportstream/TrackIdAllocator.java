/*
 * Holds the media3 TrackIdGenerator that SectionPayloadConsumer wraps on each init call, exposed
 * unchanged through generator.
 */
package transportstream;

import androidx.media3.extractor.ts.TsPayloadReader;

/** Hands out track ids and format ids for the elementary streams: media3's TrackIdGenerator. */
public final class TrackIdAllocator {
    public final TsPayloadReader.TrackIdGenerator generator;

    public TrackIdAllocator(TsPayloadReader.TrackIdGenerator generator) {
        this.generator = generator;
    }
}
