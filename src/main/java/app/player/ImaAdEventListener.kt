/*
 * An IMA ad event listener that writes each event's type to the worker log at info level and does
 * nothing else.
 */
package app.player

import app.logging.LogCategory
import app.logging.LogManager
import com.google.ads.interactivemedia.v3.api.AdEvent

/** Logs the IMA ad events of the video items played with an ad tag. */
class ImaAdEventListener : AdEvent.AdEventListener {
    override fun onAdEvent(event: AdEvent) {
        LogManager.info(LogCategory.WORKER, "ImaAds", "Ad event: " + event.type)
    }
}
