package a2;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/** The player's analytics collector: D is its listener set, D.a(listener) adds an AnalyticsListener. */
public final class x_2 {
    public final Listeners D;

    public x_2(ExoPlayer exo) {
        this.D = new Listeners(exo);
    }

    public static final class Listeners {
        private final ExoPlayer exo;

        Listeners(ExoPlayer exo) {
            this.exo = exo;
        }

        public void a(AnalyticsListener listener) {
            exo.addAnalyticsListener(listener);
        }
    }
}
