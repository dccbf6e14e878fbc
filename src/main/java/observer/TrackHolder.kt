/*
 * A single mutable slot, null until a track's value is bound.
 */
package observer

/** Holds the value of the track currently bound. */
class TrackHolder {
    @JvmField
    var track: Any? = null
}
