/*
 * Maps between segment numbers, times and locations of one media representation: a caller turns a
 * time into a segment number, then asks for that number's start time, duration and location.
 */
package segments;

import media.SegmentLocation;

/** media3 DashSegmentIndex: segment numbers, times and locations of a representation (times in us). */
public interface SegmentIndex {
    long firstSegmentNum();

    long firstAvailableSegmentNum(long time, long duration);

    long segmentNumForTime(long time, long duration);

    long segmentStartTime(long segmentNum);

    long segmentDuration(long segmentNum, long duration);

    SegmentLocation segmentLocation(long segmentNum);

    long availableSegmentCount(long time, long duration);

    long segmentCount(long duration);

    long nextSegmentAvailableTime(long time, long duration);

    boolean isExplicit();
}
