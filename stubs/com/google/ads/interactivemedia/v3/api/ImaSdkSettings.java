// Stand-in for the IMA SDK's ImaSdkSettings (Google Interactive Media Ads; no served build fits).
package com.google.ads.interactivemedia.v3.api;

/** SDK settings: the language of the ad UI and debug mode. */
public class ImaSdkSettings {
    private String language = "en";
    private boolean debugMode;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
