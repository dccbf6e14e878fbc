package t2;

import android.content.Context;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

/** DefaultTrackSelector (media3). */
public final class q_2 extends DefaultTrackSelector {
    public q_2(Context context) {
        super(context);
    }
}
