/*
 * Owns an IMA ads loader and tears it down, always detaching it from the player before releasing
 * it.
 */
package ads

import androidx.media3.exoplayer.ima.ImaAdsLoader

/** Plays IMA ads through an ads loader; [release] detaches the loader from its player and frees it. */
class AdsPlaybackManager(private val adsLoader: ImaAdsLoader) {
    fun release() {
        adsLoader.setPlayer(null)
        adsLoader.release()
    }
}
