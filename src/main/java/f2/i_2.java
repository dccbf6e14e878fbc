package f2;

import androidx.media3.exoplayer.drm.DrmSessionManager;

import vg.e_2;

/** DrmSessionManager constants: k = DRM_UNSUPPORTED. */
public final class i_2 {
    public static final e_2 k = new e_2(DrmSessionManager.DRM_UNSUPPORTED);

    private i_2() {
    }
}
