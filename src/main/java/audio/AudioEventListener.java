package audio;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

/** Listens to an audio renderer's events: media3's AudioRendererEventListener. */
public interface AudioEventListener extends AudioRendererEventListener {
}
