package r9;

import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;

/** DefaultLoadErrorHandlingPolicy (media3). */
public final class f_2 extends DefaultLoadErrorHandlingPolicy {
    public f_2() {
        super();
    }
}
