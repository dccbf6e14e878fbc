// Stand-in for media3-exoplayer-ima's ImaAdsLoader (IMA ads; no served build fits).
package androidx.media3.exoplayer.ima;

import androidx.media3.common.Player;

/**
 * Loads ads for the player it is attached to; after release it takes no player. With no ad service
 * here, each ad tag is answered with no ad breaks (the content plays) and the listener told LOADED.
 */
public final class ImaAdsLoader implements androidx.media3.exoplayer.source.ads.AdsLoader {
    private Player player;
    private boolean released;
    private com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener adEventListener;
    private com.google.ads.interactivemedia.v3.api.ImaSdkSettings imaSdkSettings;

    /** Builds a loader with its ad event listener and SDK settings. */
    public static final class Builder {
        private final ImaAdsLoader loader = new ImaAdsLoader();

        public Builder(android.content.Context context) {
        }

        public Builder setAdEventListener(com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener listener) {
            loader.adEventListener = listener;
            return this;
        }

        public Builder setImaSdkSettings(com.google.ads.interactivemedia.v3.api.ImaSdkSettings settings) {
            loader.imaSdkSettings = settings;
            return this;
        }

        public ImaAdsLoader build() {
            return loader;
        }
    }

    /**
     * Ignored here; media3's loader keeps these types to pick the MIME types it accepts for ads.
     */
    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(androidx.media3.exoplayer.source.ads.AdsMediaSource adsMediaSource, androidx.media3.datasource.DataSpec adTagDataSpec,
            Object adsId, androidx.media3.common.AdViewProvider adViewProvider, EventListener eventListener) {
        // Media3's loader fails in start when setPlayer was never called; this stub starts without
        // a player.
        if (released) {
            throw new IllegalStateException("ImaAdsLoader was released");
        }
        eventListener.onAdPlaybackState(new androidx.media3.common.AdPlaybackState(adsId));
        if (adEventListener != null) {
            adEventListener.onAdEvent(new com.google.ads.interactivemedia.v3.api.AdEvent(com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.LOADED));
        }
    }

    @Override
    public void stop(androidx.media3.exoplayer.source.ads.AdsMediaSource adsMediaSource, EventListener eventListener) {
    }

    @Override
    public void handlePrepareComplete(androidx.media3.exoplayer.source.ads.AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    /**
     * Ignored here; media3's loader marks the failed ad so playback skips it.
     */
    @Override
    public void handlePrepareError(androidx.media3.exoplayer.source.ads.AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
            java.io.IOException exception) {
    }

    @Override
    public void setPlayer(Player player) {
        if (released && player != null) {
            throw new IllegalStateException("ImaAdsLoader was released");
        }
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public void release() {
        player = null;
        released = true;
    }
}
