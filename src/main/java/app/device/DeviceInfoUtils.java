/*
 * Keeps one shared AudioManager, marked volatile so that a write on one thread is seen by readers
 * on others.
 */
package app.device;

import android.media.AudioManager;

/** media3 AudioManagerCompat: the audio manager, looked up once in the background. */
public final class DeviceInfoUtils {
    public static volatile AudioManager audioManager;

    private DeviceInfoUtils() {
    }
}
