/*
 * Routes each TS packet's payload by PID to the TsPayloadReader registered for it, starting with
 * only a reader on PID 0. PmtReader instances share this object's public fields: they fill
 * elementaryStreamTypes, and depending on mode they remove themselves from payloadReaders and
 * lower remainingPmtCount.
 */
package transportstream;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ts.TsPayloadReader;

import app.dispatch.TaggedHolder;

/**
 * The state of an MPEG transport-stream parse shared with its section readers: the payload reader
 * of each PID (PID 0 starts with the PAT reader), the number of PMTs still expected, and the
 * elementary streams each PMT announced (PID to stream type).
 */
public final class TransportStreamParser {
    /** One PMT per program is read. */
    public static final int MODE_MULTI_PMT = 0;
    /** Only the first PMT is read. */
    public static final int MODE_SINGLE_PMT = 1;
    /** HLS segments: PAT and PMT readers stay in place for every segment. */
    public static final int MODE_HLS = 2;

    public final int mode;
    public final SparseArray payloadReaders = new SparseArray();
    public final SparseIntArray elementaryStreamTypes = new SparseIntArray();
    /**
     * Starts at 0. PmtReader sets it to 0 in single-PMT mode and otherwise decrements it.
     */
    public int remainingPmtCount;

    public TransportStreamParser(int mode) {
        this.mode = mode;
        payloadReaders.put(0, new SectionAssembler(new TaggedHolder(this)));
    }

    /** Hands one TS packet payload to the reader registered for its PID, if any. */
    public void consume(int pid, ParsableByteArray payload, int flags) throws ParserException {
        TsPayloadReader reader = (TsPayloadReader) payloadReaders.get(pid);
        // Payloads for a PID with no registered reader are dropped without error.
        if (reader != null) {
            reader.consume(payload, flags);
        }
    }
}
