package z1;

import androidx.media3.exoplayer.DecoderReuseEvaluation;

/** Media3's DecoderReuseEvaluation under its shrunk name. */
public final class g_2 {
    public final DecoderReuseEvaluation evaluation;

    public g_2(DecoderReuseEvaluation evaluation) {
        this.evaluation = evaluation;
    }
}
