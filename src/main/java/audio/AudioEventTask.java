/*
 * Runs one audio event on the thread of the handler it was posted to: it reads the listener from
 * the dispatcher holder, refuses any kind but 1, and picks the callback by the payload's runtime
 * type.
 */
package audio;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import app.dispatch.TaggedHolder;
import decoder.DecoderStats;

/**
 * One audio-renderer event posted to the listener's handler; the listener is the dispatcher
 * holder's secondary. Kind 1 carries the renderer's disabling (decoder counters) or an audio sink
 * error (an Exception).
 */
public final class AudioEventTask implements Runnable {
    private final TaggedHolder dispatcher;
    private final Object payload;
    private final int kind;

    public AudioEventTask(TaggedHolder dispatcher, Object payload, int kind) {
        this.dispatcher = dispatcher;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        AudioRendererEventListener listener = (AudioRendererEventListener) dispatcher.secondary;
        if (kind != 1) {
            throw new IllegalStateException("Unknown audio event kind " + kind);
        }
        // Any payload that is not DecoderStats is taken as the sink error and cast to Exception.
        if (payload instanceof DecoderStats) {
            DecoderStats stats = (DecoderStats) payload;
            // Makes counter values written on the playback thread visible on this thread before
            // the listener reads them.
            stats.counters.ensureUpdated();
            listener.onAudioDisabled(stats.counters);
        } else {
            listener.onAudioSinkError((Exception) payload);
        }
    }
}
