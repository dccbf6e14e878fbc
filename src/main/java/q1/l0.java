package q1;

import androidx.media3.common.Player;

/**
 * media3's Player.Listener under its shrunk names: each shrunk event hands its value on to the
 * listener's media3 callback.
 */
public interface l0 extends Player.Listener {
    /** onMediaMetadataChanged. */
    default void q(c0_2 mediaMetadata) {
        onMediaMetadataChanged(mediaMetadata.metadata);
    }

    /** onTracksChanged. */
    default void n(w0_2 tracks) {
        onTracksChanged(tracks.tracks);
    }

    /** onCues. */
    default void e(s1.c_2 cueGroup) {
        onCues(cueGroup.cues);
    }

    /** onMetadata. */
    default void d(e0_2 metadata) {
        onMetadata(metadata.metadata);
    }

    /** onVideoSizeChanged. */
    default void a(c1_2 videoSize) {
        onVideoSizeChanged(videoSize.size);
    }
}
