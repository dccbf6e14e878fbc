/*
 * Collects optional component suppliers and turns them into a new ExoPlayer on every build call. A
 * supplier that is not set leaves ExoPlayer.Builder's own default for that component.
 */
package player.media;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.TrackSelector;

import com.google.common.base.Supplier;

/**
 * ExoPlayer.Builder's settings: the suppliers of the renderers factory, media source factory,
 * track selector and load control, and whether build was called.
 */
public final class PlayerBuilder {
    public final Context context;
    public Supplier<?> renderersFactorySupplier;
    public Supplier<?> mediaSourceFactorySupplier;
    public Supplier<?> trackSelectorSupplier;
    public Supplier<?> loadControlSupplier;
    public boolean buildCalled;

    public PlayerBuilder(Context context) {
        this.context = context;
    }

    /** Builds the media3 player from the supplied components. */
    public ExoPlayer build() {
        // A fresh ExoPlayer.Builder per call lets build run more than once, each time asking every
        // set supplier again for a new component.
        ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
        if (renderersFactorySupplier != null) {
            // Each supplier must yield the matching media3 type; anything else fails here with
            // ClassCastException.
            builder.setRenderersFactory((RenderersFactory) renderersFactorySupplier.get());
        }
        if (mediaSourceFactorySupplier != null) {
            builder.setMediaSourceFactory((MediaSource.Factory) mediaSourceFactorySupplier.get());
        }
        if (trackSelectorSupplier != null) {
            builder.setTrackSelector((TrackSelector) trackSelectorSupplier.get());
        }
        if (loadControlSupplier != null) {
            builder.setLoadControl((LoadControl) loadControlSupplier.get());
        }
        // ExoPlayer.Builder.build may be called only once per builder, which the fresh builder
        // made above satisfies.
        return builder.build();
    }
}
