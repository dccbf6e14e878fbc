// Stand-in for the IMA SDK's ImaSdkFactory (Google Interactive Media Ads; no served build fits).
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;

/** The SDK entry point: one factory per process; initialize records the settings the SDK runs with. */
public class ImaSdkFactory {
    private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

    private ImaSdkSettings settings;

    public static ImaSdkFactory getInstance() {
        return INSTANCE;
    }

    public ImaSdkSettings createImaSdkSettings() {
        return new ImaSdkSettings();
    }

    /**
     * The context is ignored and only the settings are stored, so isInitialized turns true as soon
     * as any non-null settings object is passed.
     */
    public synchronized void initialize(Context context, ImaSdkSettings settings) {
        this.settings = settings;
    }

    public synchronized boolean isInitialized() {
        return settings != null;
    }
}
