/*
 * Forwards bytes unchanged to Data.fromByteArray and returns its result.
 */
package workmodel;

import androidx.work.Data;

/** WorkManager's Data from its stored bytes. */
public final class WorkDataParser {
    private WorkDataParser() {
    }

    public static Data fromBytes(byte[] bytes) {
        return Data.fromByteArray(bytes);
    }
}
