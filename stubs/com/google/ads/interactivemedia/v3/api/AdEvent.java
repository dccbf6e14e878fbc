// Stand-in for the IMA SDK's AdEvent (Google Interactive Media Ads; no served build fits).
package com.google.ads.interactivemedia.v3.api;

/** An ad event of the IMA SDK: its type. */
public class AdEvent {
    /**
     * Only five types here; the IMA SDK defines many more.
     */
    public enum AdEventType { LOADED, STARTED, COMPLETED, ALL_ADS_COMPLETED, SKIPPED }

    private final AdEventType type;

    public AdEvent(AdEventType type) {
        this.type = type;
    }

    public AdEventType getType() {
        return type;
    }

    public interface AdEventListener {
        void onAdEvent(AdEvent event);
    }
}
