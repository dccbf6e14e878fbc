package p5;

import androidx.work.Data;

/** WorkManager Data helpers under their shrunk name. */
public final class k_2 {
    private k_2() {
    }

    /** Data from its stored bytes. */
    public static Data a(byte[] bytes) {
        return Data.fromByteArray(bytes);
    }
}
