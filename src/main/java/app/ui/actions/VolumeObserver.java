/*
 * Watches for content changes. On each change it recomputes the music stream volume as a
 * percentage and passes it, with the stream's mute state, to the activity's view model.
 */
package app.ui.actions;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.bumptech.glide.e_2;
import com.pelmenix.common.presentation.MainActivity;

public final class VolumeObserver extends ContentObserver {
    public final AudioManager audioManager;
    public final int maxVolume;
    public final MainActivity activity;
    public final boolean muted;

    public VolumeObserver(AudioManager audioManager, int maxVolume, MainActivity activity, boolean muted,
            Handler handler) {
        super(handler);
        this.audioManager = audioManager;
        this.maxVolume = maxVolume;
        this.activity = activity;
        this.muted = muted;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        AudioManager manager = this.audioManager;
        String tag = "TTT";
        // Stream 3 volume as a percentage of the maximum
        int volume = manager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / this.maxVolume;
        e_2.b(this, tag);
        e_2.b(this, tag);
        e_2.b(this, tag);
        this.activity.getViewModel().updateVolume(volume, manager.isStreamMute(AudioManager.STREAM_MUSIC));
    }
}
