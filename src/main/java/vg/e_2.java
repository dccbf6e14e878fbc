package vg;

import androidx.media3.exoplayer.drm.DrmSessionManager;

/** A DrmSessionManager held under its shrunk type name. */
public final class e_2 {
    public final DrmSessionManager manager;

    public e_2(DrmSessionManager manager) {
        this.manager = manager;
    }
}
