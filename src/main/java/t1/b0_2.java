package t1;

import androidx.media3.common.util.Util;

/** media3 Util under its shrunk name: a = SDK_INT. */
public final class b0_2 {
    public static final int a = Util.SDK_INT;

    private b0_2() {
    }
}
