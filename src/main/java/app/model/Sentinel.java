/*
 * Four distinct marker instances; with no equals override they compare only by identity.
 */
package app.model;

import marker.Marker;

public final class Sentinel implements Marker {
    public static final Sentinel FIRST = new Sentinel();
    public static final Sentinel SECOND = new Sentinel();
    public static final Sentinel THIRD = new Sentinel();
    public static final Sentinel FOURTH = new Sentinel();
}
