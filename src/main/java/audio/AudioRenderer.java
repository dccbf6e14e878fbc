/*
 * Builds a media3 codec-based audio renderer and also keeps, beside the dispatcher the superclass
 * builds, a TaggedHolder of the same handler and listener in the shape AudioEventTask reads.
 */
package audio;

import android.content.Context;
import android.os.Handler;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;

import app.dispatch.TaggedHolder;

/**
 * media3's MediaCodecAudioRenderer with its event dispatcher in view: the dispatcher holds the
 * event handler (primary) and the listener (secondary), as AudioRendererEventListener.EventDispatcher.
 */
public class AudioRenderer extends MediaCodecAudioRenderer {
    public final TaggedHolder eventDispatcher;

    public AudioRenderer(Context context, MediaCodecSelector selector, Handler eventHandler, AudioRendererEventListener listener, AudioSink sink) {
        super(context, selector, eventHandler, listener, sink);
        // The holder stores the handler first and the listener second; the last two arguments, 0
        // and false, are passed as they stand.
        eventDispatcher = new TaggedHolder(eventHandler, listener, 0, false);
    }
}
