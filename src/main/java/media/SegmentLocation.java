/*
 * Immutable segment reference: a URI plus a byte range. For example, start 100 and length 50 cover
 * bytes 100 to 149.
 */
package media;

/** media3 RangedUri: a byte range (start, length; -1 = to the end) of a segment's URI. */
public final class SegmentLocation {
    public final String uri;
    public final long start;
    public final long length;

    public SegmentLocation(String uri, long start, long length) {
        this.uri = uri;
        this.start = start;
        this.length = length;
    }
}
