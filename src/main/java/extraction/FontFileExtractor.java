/*
 * A result code kept in an AtomicInteger, so threads can set and read it without a lock.
 */
package extraction;

import java.util.concurrent.atomic.AtomicInteger;

/** An extraction's outcome: resultCode stays -256 until the first failure code is stored. */
public final class FontFileExtractor {
    public final AtomicInteger resultCode = new AtomicInteger(-256);
}
